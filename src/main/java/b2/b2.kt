package b2

// An event as a value, told apart by its kind.
class c_2(@JvmField val a: Int)

// A response being built: status, headers and body.
class k_2 {
    @JvmField
    var g: Int = 0
    @JvmField
    var h: Any? = null
    @JvmField
    var i: Any? = null
}
