package r5

// An error from or to Dart.
class a_2(@JvmField val code: String, message: String?, @JvmField val details: Any?) : Throwable(message)
