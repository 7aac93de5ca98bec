package a2

// Holds the player, as TaskRunner's kinds 26 to 28 and its else branch reach it.
class g0_2(@JvmField val a: m0_2)

// The player: its listeners n, its analytics t and the attached sessions H.
class m0_2(@JvmField val n: Listeners, @JvmField val t: Analytics, @JvmField val H: MutableCollection<Any?>) {
    @JvmField
    var S: t1.p_2? = null
    @JvmField
    var e0: t1.b1_2? = null

    fun interface Listeners {
        fun e(event: Int, value: Any?)
    }

    // The caller's analytics: d.k is the current period.
    abstract class Analytics(@JvmField val d: Periods) {
        abstract fun h(period: q2.c0_2?): Any?
        abstract fun k(): Any?
        abstract fun l(time: Any?, event: Int, value: Any?)
    }

    class Periods {
        @JvmField
        var k: q2.c0_2? = null
    }
}

// A video size change as an event.
class e0_2(@JvmField val a: t1.b1_2?)

// The caller's update of a value.
fun interface x_2 {
    fun apply_2(value: Any?): Any?
}

// An attached session.
class c_2

// Decoder counters.
class d_2

// The third argument of kind 28's constructor.
class e_2
