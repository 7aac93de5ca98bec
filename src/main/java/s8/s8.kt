package s8

object w_2 {
    fun <K, V> a0(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}

object k_2 {
    fun <T> V(vararg items: T): List<T> = listOf(*items)
}
