package r9

// Takes a value of s9.d_2.
fun interface l_2 {
    fun B(value: s9.d_2?)
}
