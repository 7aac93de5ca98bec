package m8

// What the scanner tells Dart once the camera has started.
class d_2(
    @JvmField val a: Double,
    @JvmField val b: Double,
    @JvmField val c: Int,
    @JvmField val d: Int,
    @JvmField val e: Boolean,
    @JvmField val f: Int,
    @JvmField val g: Long,
    @JvmField val h: Int,
    @JvmField val i: Int
)
