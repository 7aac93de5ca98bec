package l7

// An immutable list.
open class k0_2<out E>(private val list: List<E>) : List<E> by list {
    companion object {
        @JvmField
        val h = k0_2<Nothing>(emptyList())

        // The collection as a k0_2: itself when it is one, else a copy.
        @JvmStatic
        fun <E> k(collection: Collection<E>): k0_2<E> = collection as? k0_2<E> ?: k0_2(ArrayList(collection))
    }
}

// An immutable list of one shape.
class b1_2<out E>(list: List<E>) : k0_2<E>(list) {
    companion object {
        @JvmField
        val k = b1_2<Nothing>(emptyList())
    }
}

// Builds a k0_2.
class h0_2<E>(capacity: Int) {
    private val items = ArrayList<E?>(capacity)

    fun b(item: E?): h0_2<E> {
        items.add(item)
        return this
    }

    fun f(): k0_2<E?> = k0_2(ArrayList(items))
}

// An immutable map.
class g1_2<K, V>(private val map: Map<K, V>) : Map<K, V> by map {
    override val keys = Keys(map.keys)

    class Keys<K>(private val set: Set<K>) : Set<K> by set {
        fun g_3(): k0_2<K> = k0_2(ArrayList(set))
    }

    companion object {
        // A map of the first size keys and values, alternating in array.
        @JvmStatic
        fun c(size: Int, array: Array<Any>, builder: Any?): g1_2<Any, Any> {
            val map = LinkedHashMap<Any, Any>(size)
            for (index in 0 until size) {
                map[array[2 * index]] = array[2 * index + 1]
            }
            return g1_2(map)
        }
    }
}
