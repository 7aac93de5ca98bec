/*
 * Robolectric tests of TaskRunner's kinds. Each test builds a TaskRunner from a kind, a target and
 * a payload, runs it, and then checks what reached a Recorder, a plain list or an Android shadow.
 * Recorder stands in for both Flutter's EventSink and MethodChannel.Result, keeping successes as
 * values and errors as "code message" strings. Where a kind posts work, to the main looper or to
 * another thread, the test idles the looper or joins the thread before it asserts.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import io.flutter.embedding.engine.systemchannels.PlatformChannel.DeviceOrientation
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.common.MethodChannel
import io.sentry.internal.debugmeta.c_2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTelephonyManager

// Records what reaches Flutter's sinks and results.
class Recorder : EventChannel.EventSink, MethodChannel.Result {
    val events = ArrayList<Any?>()
    override fun success(event: Any?) { events.add(event) }
    /**
     * Details are dropped, so only the code and message are compared.
     */
    override fun error(code: String, message: String?, details: Any?) { events.add("$code $message") }
}

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun kind0RunsTheTaskUnderTheHoldersLockAfterB() {
        val order = ArrayList<String>()
        val holder = object : j2.g_2() { override fun b() { order.add("b") } }
        val inner = TaskRunner(10, w1.g_2 { order.add("inner " + Thread.holdsLock(holder.a)) }, null)
        TaskRunner(0, j2.d_2({ order.add("t") }, holder), inner).run()
        assertEquals(listOf("t", "b", "inner true"), order)
    }

    @Test
    fun kinds2To4SendToAnAttachedSinkOnly() {
        val sink = Recorder()
        val scanner = l8.d_2()
        TaskRunner(2, scanner, "dropped").run()
        scanner.g = sink
        TaskRunner(2, scanner, "code").run()
        TaskRunner(3, scanner, "bad").run()
        TaskRunner(4, l8.g_2().apply { h = sink }, DeviceOrientation.LANDSCAPE_LEFT).run()
        assertEquals(listOf("code", "MOBILE_SCANNER_BARCODE_ERROR bad", "landscapeLeft"), sink.events)
    }

    @Test
    fun kinds5To8AnswerEachPendingResultOnce() {
        val result = Recorder()
        // Kind 5 maps m8.d_2 in order: a and b are the width and height, c the natural
        // orientation, d the sensor orientation, e the crop flag, f the torch state, g the texture
        // id, h the number of cameras and i the direction, so 7L becomes textureId.
        TaskRunner(5, result, m8.d_2(640.0, 480.0, 0, 90, true, 1, 7L, 2, 1)).run()
        val scanner = l8.v_2().apply { n = result }
        // Kinds 6 and 8 each answer the pending result and then clear n, so "b" and "again" never
        // arrive.
        TaskRunner(6, scanner, listOf("a")).run()
        TaskRunner(6, scanner, listOf("b")).run()
        scanner.n = result
        TaskRunner(8, scanner, "oops").run()
        TaskRunner(8, scanner, "again").run()
        assertNull(scanner.n)
        // Kind 7 turns each exception class into its own error code and message; null gets the
        // generic error.
        for (e in listOf(l8.b_2(), l8.e_2(), l8.c0_2(), null)) TaskRunner(7, e, result).run()
        assertEquals(listOf(
            mapOf("textureId" to 7L, "size" to mapOf("width" to 640.0, "height" to 480.0), "naturalDeviceOrientation" to 0,
                "handlesCropAndRotation" to true, "sensorOrientation" to 90, "currentTorchState" to 1, "numberOfCameras" to 2,
                "cameraDirection" to 1),
            mapOf("name" to "barcode", "data" to listOf("a")),
            "MOBILE_SCANNER_BARCODE_ERROR oops",
            "MOBILE_SCANNER_ALREADY_STARTED_ERROR The scanner was already started.",
            "MOBILE_SCANNER_CAMERA_ERROR An error occurred when opening the camera.",
            "MOBILE_SCANNER_NO_CAMERA_ERROR No cameras available.",
            "MOBILE_SCANNER_GENERIC_ERROR An unknown error occurred."), result.events)
    }

    @Test
    fun kinds12And13SendToDartUnlessCallsAreIgnored() {
        val sent = ArrayList<String>()
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: java.nio.ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                sent.add(channel.substringAfterLast('.') + " " + (JSONMessageCodec.INSTANCE.decodeMessage(message) as JSONArray).get(1))
            }
        }
        val registrar = s5.c_2.Registrar(messenger)
        val listener = s5.c_2(s5.c_2.Api(registrar))
        TaskRunner(12, listener, "no result").run()
        TaskRunner(13, listener, listOf("a place")).run()
        // Once the registrar's a is set, kind 12 sends nothing.
        registrar.a = true
        TaskRunner(12, listener, "ignored").run()
        assertEquals(listOf("onError no result", "onGeocode [\"a place\"]"), sent)
    }

    @Test
    fun kind15StoresTheAudioManagerBeforeTheCallback() {
        var seen: Any? = null
        TaskRunner(15, context, w1.f_2 { seen = u1.e_2.a }).run()
        assertSame(context.getSystemService(Context.AUDIO_SERVICE), seen)
    }

    @Test
    fun kinds16To19PassOnErrorsAndTheResult() {
        val got = ArrayList<Any?>()
        val callback = object : q0.e_2 {
            override fun onResult(result: q0.l_2?) { got.add(result) }
            override fun onError(error: Any?) { got.add(error) }
        }
        val error = Exception()
        val result = q0.l_2()
        TaskRunner(16, callback, error).run()
        TaskRunner(17, callback, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "held" }).run()
        TaskRunner(18, callback, "error").run()
        TaskRunner(19, callback, result).run()
        assertEquals(listOf(error, "held", "error", result), got)
    }

    @Test
    fun kind20StoresTheValueAndNotifiesOnALiveLooperOnly() {
        val got = ArrayList<Any?>()
        val state = w1.c_2(w1.f0_2(Handler(Looper.getMainLooper())), w1.g_2 { got.add(it) })
        state.f = 1
        TaskRunner(20, state, a2.x_2 { (it as Int) + 1 }).run()
        assertEquals(2, state.f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(2), got)

        // Prepares a looper on a thread that then ends; the test expects nothing left queued on
        // it.
        var looper: Looper? = null
        Thread { Looper.prepare(); looper = Looper.myLooper() }.apply { start(); join() }
        TaskRunner(20, w1.c_2(w1.f0_2(Handler(looper!!)), w1.g_2 { got.add(it) }), a2.x_2 { it }).run()
        assertTrue(looper!!.queue.isIdle)
    }

    @Test
    fun kinds21And22ReportTheNetworkTypeAtAConnectivityChange() {
        val types = ArrayList<Int>()
        setNetwork(ConnectivityManager.TYPE_WIFI, 0)
        TaskRunner(21, w1.s { types.add(it) }, context).run()
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), types)
    }

    @Test
    fun kind22MapsEachConnectionToItsType() {
        val types = ArrayList<Int>()
        val receiver = c2.f_2(w1.s { types.add(it) }, 2)
        // Expected types in order: mobile with subtypes 1, 4, 20, 18 and 0 gives 3, 4, 9, 2 and 6;
        // types 9 and 7 give 7 and 8; no active network gives 1.
        val cases = listOf(0 to 1, 0 to 4, 0 to 20, 0 to 18, 0 to 0, 9 to 0, 7 to 0)
        for ((type, subtype) in cases) {
            setNetwork(type, subtype)
            TaskRunner(22, receiver, context).run()
        }
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        TaskRunner(22, receiver, context).run()
        assertEquals(listOf(3, 4, 9, 2, 6, 7, 8, 1), types)
    }

    @Test
    fun kind22TellsLteFrom5GBesideItByTheDisplayInfo() {
        val types = ArrayList<Int>()
        val receiver = c2.f_2(w1.s { types.add(it) }, 2)
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        // Mobile subtype 13 does not report at once: it registers a display-info callback that
        // reports 10 for override 5, and 5 for override 0.
        setNetwork(ConnectivityManager.TYPE_MOBILE, 13)
        TaskRunner(22, receiver, context).run()
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 5))
        // The first callback has unregistered: the next display info reaches only the second one.
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 0))
        TaskRunner(22, receiver, context).run()
        assertEquals(listOf(10, 5), types)
    }

    private fun setNetwork(type: Int, subtype: Int) {
        // Installs a connected, available network of the given type and subtype as the active one.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun kinds23And24ReleaseTheWakeLockOnlyWhileTheFlagIsSet() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        for (flag in listOf(false, true)) {
            val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test").apply { acquire() }
            val holder = c_2(0, null, lock)
            TaskRunner(23, w1.l0_2(holder), AtomicBoolean(flag)).run()
            // The release runs on the "ExoPlayer:WakeLockManager" thread, so the test joins it
            // before checking.
            Thread.getAllStackTraces().keys.filter { it.name == "ExoPlayer:WakeLockManager" }.forEach { it.join() }
            assertEquals(!flag, lock.isHeld)
        }
    }

    @Test
    fun kinds25To28AndElsePassOnPlayerEvents() {
        val events = ArrayList<Any?>()
        val sizes = ArrayList<t1.b1_2?>()
        val size = t1.b1_2()
        // Kind 25 passes the size to the w2 listener kept as v5.a_2's h.
        TaskRunner(25, v5.a_2(w2.c_2 { sizes.add(it) }), size).run()
        assertEquals(listOf(size), sizes)

        val analytics = object : a2.m0_2.Analytics(a2.m0_2.Periods()) {
            override fun h(period: q2.c0_2?) = "time of $period"
            override fun k() = "now"
            override fun l(time: Any?, event: Int, value: Any?) { events.add(event); events.add(value) }
        }
        val session = a2.c_2()
        val player = a2.m0_2({ event, value -> events.add(event); events.add(value) }, analytics, arrayListOf(session))
        val holder = c_2(0, null, a2.g0_2(player))
        // Kind 27 stores the size in e0 and adds event 25 with an e0_2 that wraps it.
        TaskRunner(27, holder, size).run()
        assertSame(size, player.e0)
        assertSame(size, (events[1] as a2.e0_2).a)
        // Kind 26 detaches the session from H and adds 1017 with a b2.c_2 of kind 19.
        TaskRunner(26, holder, session).run()
        assertTrue(player.H.isEmpty())
        val selection = t1.p_2()
        // The three-argument constructor stores the selection in S without adding an event.
        TaskRunner(holder, selection, null).run()
        assertSame(selection, player.S)
        val counters = a2.d_2()
        // An unknown kind clears S and adds 1020 with an a1.b_2 of kind 17; its time is h of the
        // current period, null here, and its payload is the counters.
        TaskRunner(99, holder, counters).run()
        assertNull(player.S)
        assertEquals(listOf(25, 1017, 1020), events.filterIsInstance<Int>())
        assertEquals(19, (events[3] as b2.c_2).a)
        val disabled = events[5] as a1.b_2
        assertEquals(listOf(17, "time of null", counters), listOf(disabled.a, disabled.b, disabled.c))
    }

    @Test
    fun kinds1_10_11And14HandThePayloadOn() {
        val tracker = object : j2.s() {
            override fun y(options: io.sentry.i3_2?, current: Any?, flags: Int) = listOf(options, current, flags)
        }
        tracker.D = "current"
        TaskRunner(1, tracker, null).run()
        assertEquals(listOf(null, "current", 0), tracker.J.get())
        val got = ArrayList<Any?>()
        val update = y2.z_2()
        val value = s9.d_2()
        TaskRunner(10, w1.g_2 { got.add(it) }, "accepted").run()
        TaskRunner(11, q2.u0_2 { got.add(it) }, update).run()
        TaskRunner(14, r9.l_2 { got.add(it) }, value).run()
        assertEquals(listOf("accepted", update, value), got)
    }
}
