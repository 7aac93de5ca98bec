package android.support.v4.media.session

// Argument and state checks.
object a_2 {
    fun l(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    fun B(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
