package w2

// Passes video size changes on to its listener.
class c_2(@JvmField val h: Listener) {
    fun interface Listener {
        fun onVideoSizeChanged(size: t1.b1_2?)
    }
}
