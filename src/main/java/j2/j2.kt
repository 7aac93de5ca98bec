package j2

import java.util.concurrent.atomic.AtomicReference

// A task that runs under the lock of g_2 once c has been told.
class d_2(@JvmField val c: Callback, @JvmField val b: g_2) {
    fun interface Callback {
        fun t()
    }
}

// Holds the lock a; b() runs under it before the task.
abstract class g_2 {
    @JvmField
    val a = Any()

    abstract fun b()
}

// A tracker whose current value J is rebuilt from the options and D.
abstract class s {
    @JvmField
    val J = AtomicReference<Any?>()
    @JvmField
    var D: Any? = null

    abstract fun y(options: io.sentry.i3_2?, current: Any?, flags: Int): Any?
}
