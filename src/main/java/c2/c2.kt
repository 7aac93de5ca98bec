package c2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.tasks.TaskRunner

// Finds the network type at each connectivity change and hands it to the monitor.
class f_2(@JvmField val b: w1.s, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        TaskRunner(22, this, context).run()
    }
}
