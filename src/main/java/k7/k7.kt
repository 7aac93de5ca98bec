package k7

// Joins items with a separator.
class f_2(private val separator: String) {
    fun b(items: Iterable<*>): String = items.joinToString(separator)
}
