package w1

import android.content.Context
import android.os.Handler
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

// Takes a value.
fun interface g_2 {
    fun accept(value: Any?)
}

// Called back with nothing.
fun interface f_2 {
    fun c()
}

// The network type listener.
fun interface s {
    fun c(networkType: Int)
}

object i0_2 {
    // Milliseconds to microseconds; C.TIME_UNSET stays as it is.
    fun O(ms: Long): Long = if (ms == -9223372036854775807L) ms else ms * 1000
}

// A state updated on one thread and handed to the listener e on the handler's.
class c_2(@JvmField val c: f0_2, @JvmField val e: g_2) {
    @JvmField
    var f: Any? = null
}

// Hands value to the state's listener.
class b_2(@JvmField val a: c_2, @JvmField val b: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        a.e.accept(b)
    }
}

// Posts to a Handler.
class f0_2(@JvmField val a: Handler) {
    fun c(runnable: Runnable) {
        a.post(runnable)
    }
}

// The wake lock's holder.
class l0_2(@JvmField val a: io.sentry.internal.debugmeta.c_2)

// From API 31, tells 4G from 5G beside it by the telephony display info.
object q {
    fun a(context: Context, monitor: s) {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephony.registerTelephonyCallback(context.mainExecutor, DisplayInfoCallback(telephony, monitor))
    }

    class DisplayInfoCallback(private val telephony: TelephonyManager, private val monitor: s) :
        TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
            val override = info.overrideNetworkType
            monitor.c(if (override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE ||
                override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED) 10 else 5)
            telephony.unregisterTelephonyCallback(this)
        }
    }
}
