package androidx.work.impl.model

// A callback for Dart's reply; kind 13 (the geocode listener's calls) needs nothing back.
class e_2(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {}
}
