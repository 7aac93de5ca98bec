package a1

// An analytics event as a value: its kind, the time it happened and what it carries.
class b_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?)
