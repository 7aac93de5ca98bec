// Stand-in for the Kotlin runtime's reference cell: one value that a lambda can read and set.
package kotlin.jvm.internal

class t {
    @JvmField
    var a: Any? = null
}
