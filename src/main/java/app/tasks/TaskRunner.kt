/*
 * Runs one of many small jobs chosen by an integer kind, so a single Runnable type can be handed
 * to handlers, executors or threads. Each kind casts target and payload to the types it expects
 * and then acts on them. The jobs include replying over Flutter event and method channels, parsing
 * received RTSP responses and server requests, sending geocoding callbacks to Dart, forwarding
 * credential callbacks, and classifying network connectivity. Others release a wake lock and push
 * video-size, selection and analytics updates to the object inside a g0_2. Kind 23 starts a thread
 * that runs kind 24, and kind 28 has its own constructor.
 */
package app.tasks

import a2.e0_2
import a2.g0_2
import a2.m0_2

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import com.google.common.base.Joiner
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap

import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodChannel
import io.sentry.g2_2
import io.sentry.i3_2

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Matcher
import java.util.regex.Pattern

import l8.c0_2

import m2.a0_2
import m2.d0_2

import q2.u0_2

import t1.b1_2
import t1.f0_2

import w1.i0_2

import y2.z_2

// Runs one of several small tasks, selected by kind, on a target with a payload.
class TaskRunner : Runnable {
    /**
     * Selects the branch in run(). Every value from 0 through 28 has its own branch, and any other
     * value, negative ones included, goes to the final else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The object the chosen kind acts on. Its runtime type depends on kind; in kind 7 it is the
     * Exception, and the MethodChannel.Result is in payload.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        // Nothing is checked here, so a kind that does not fit its target or payload only fails
        // when run() casts them.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Builds a kind 28 task, so applySelection reads instance as target and selection as payload.
     */
    constructor(instance: io.sentry.internal.debugmeta.c_2?, selection: t1.p_2?, e_: a2.e_2?) {
        kind = 28
        target = instance
        payload = selection
    }

    /**
     * Each branch casts target and payload itself, so a wrong type throws ClassCastException at
     * this point. Nullable casts (as T?) let a null payload reach the callee.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val owner = this.target as j2.d_2
                val runnable = this.payload as TaskRunner

                owner.c.t()
                val lockHolder: j2.g_2 = owner.b
                // The nested task runs while holding the monitor of owner.b.a, after
                // lockHolder.b(). Two kind 0 tasks that share that holder therefore never run
                // their nested tasks at the same time, and owner.c.t() is called before the lock
                // is taken.
                synchronized(lockHolder.a) {
                    lockHolder.b()
                    runnable.run()
                }
            }
            2 -> {
                val scanner = this.target as l8.d_2
                val event = this.payload

                // When field g is null, the event is dropped without an error; kinds 3 and 4 treat
                // their sinks the same way.
                val sink: EventChannel.EventSink? = scanner.g
                sink?.success(event)
            }
            3 -> {
                val scanner = this.target as l8.d_2
                val errorMessage = this.payload as String?
                val sink: EventChannel.EventSink? = scanner.g
                sink?.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null)
            }
            4 -> {
                val orientationListener = this.target as l8.g_2
                val orientation = this.payload as PlatformChannel.DeviceOrientation?
                val sink: EventChannel.EventSink? = orientationListener.h
                // The orientation is converted by n8.b_2.a before it is sent, so the receiver gets
                // that converted value and not the enum.
                sink?.success(n8.b_2.a(orientation))
            }
            5 -> {
                val pendingResult = this.target as MethodChannel.Result
                val info = this.payload as m8.d_2
                // Replies once with a nested map under fixed string keys. Width and height are
                // grouped under "size", and the other fields of info sit at the top level.
                pendingResult.success(mapOf(
                    Pair("textureId", info.g),
                    Pair("size", mapOf(
                        Pair("width", info.a),
                        Pair("height", info.b)
                    )),
                    Pair("naturalDeviceOrientation", info.c),
                    Pair("handlesCropAndRotation", info.e),
                    Pair("sensorOrientation", info.d),
                    Pair("currentTorchState", info.f),
                    Pair("numberOfCameras", info.h),
                    Pair("cameraDirection", info.i)
                ))
            }
            6 -> {
                val scanner = this.target as l8.v_2
                val barcodes = this.payload as List<*>?
                val result = scanner.n
                // A null pending result means there is no one to answer, and the barcodes are
                // dropped.
                if (result != null) {
                    result.success(mapOf(Pair("name", "barcode"), Pair("data", barcodes)))
                }
                // The result is cleared after use, so a later kind 6 or 8 task for the same
                // scanner finds null and replies to nothing. Each Result is answered at most once.
                scanner.n = null
            }
            7 -> {
                val e = this.target as Exception?
                val result = this.payload as MethodChannel.Result
                // Known exception classes get their own error codes. Any other exception goes to
                // the generic code, and so does a null target, because null matches no is-check.
                when (e)
                {
                    is l8.b_2 -> result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null)
                    is l8.e_2 -> result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null)
                    is c0_2 -> result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null)
                    else -> result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
                }
            }
            8 -> {
                val scanner = this.target as l8.v_2
                val errorDetails = this.payload as String?
                val result = scanner.n
                if (result != null) {
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", errorDetails, null)
                }
                scanner.n = null
            }
            9 -> {
                // Takes one received message already split into lines. If the first line matches
                // the status-line pattern it is handled as a response; anything else is handled as
                // a request from the server.
                val handler = target as i3_2
                val lines = payload as ImmutableList<String>
                val client = handler.i_3

                val sender = client.m
                val requests = client.l
                val statusLinePattern: Pattern = a0_2.b

                // An empty list throws IndexOutOfBoundsException here, before any parsing.
                if (statusLinePattern.matcher(lines[0]).matches()) {
                    // A response to one of our requests.
                    val statusLineParser: Matcher = statusLinePattern.matcher(lines[0])
                    // group() needs a successful match on this same matcher, so matches() runs
                    // again. checkArgument throws IllegalArgumentException if it fails.
                    Preconditions.checkArgument(statusLineParser.matches())

                    val statusCodeString = statusLineParser.group(1)
                    // Group 1 is parsed as the status code. Non-numeric text throws
                    // NumberFormatException, and because this happens before the try below, it
                    // leaves run().
                    val statusCode = Integer.parseInt(statusCodeString!!)

                    val endLineIndex = lines.indexOf("")
                    Preconditions.checkArgument(endLineIndex > 0)

                    val responseHeadersList = lines.subList(1, endLineIndex)
                    // The header lines go into a g2_2 that is wrapped as m2.o_2, and its b(name)
                    // returns null for an absent header, as the Range and Location checks below
                    // rely on.
                    val headers = g2_2(23)
                    headers.A(responseHeadersList)
                    val responseHeaders = m2.o_2(headers)

                    val responseBodyLines = lines.subList(endLineIndex + 1, lines.size)

                    // The body lines are joined with a0_2.h between them, so a body of several
                    // lines becomes one string.
                    val responseBody = Joiner.on(a0_2.h).join(responseBodyLines)

                    val cSeqString = responseHeaders.b("CSeq")
                    // A missing CSeq makes !! throw NullPointerException outside the try, so the
                    // response is not matched to any request.
                    val cSeq = Integer.parseInt(cSeqString!!)

                    val listener = client.g
                    // Only responses whose CSeq matches a pending request are handled. The entry
                    // is removed before handling, so a second response with the same CSeq finds
                    // nothing and is ignored.
                    val request = requests.get(cSeq)
                    if (request != null) {
                        requests.remove(cSeq)

                        val requestMethod = request.b

                        try {
                            // f0_2 and IllegalArgumentException thrown inside this try are
                            // reported through m2.n_2.a wrapped in l_2. IllegalStateException is
                            // not caught and leaves run().
                            when (statusCode) {
                                200 -> {
                                    when (requestMethod) {
                                        // A 200 reply to any of these request methods needs no
                                        // follow-up.
                                        1, 3, 7, 8, 9, 11, 12 ->
                                        {
                                            return
                                        }
                                        2 -> {
                                            // Hands the headers and the body parsed by m2.g0_2.a
                                            // to handler.O.
                                            handler.O(io.sentry.internal.debugmeta.c_2(20, responseHeaders, m2.g0_2.a(responseBody)))
                                            return
                                        }
                                        4 -> {
                                            // The Public header is turned into method codes by
                                            // a0_2.b. If client.s is already set, nothing more is
                                            // sent.
                                            val publicMethods = ImmutableList.copyOf(a0_2.b(responseHeaders.b("Public")))
                                            if (client.s != null) {
                                                return
                                            }
                                            // An empty Public list counts as no information, so
                                            // the method 2 request is still sent. Only a non-empty
                                            // list that lacks 2 stops here with an error.
                                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                                listener.f("DESCRIBE not supported.", null)
                                                return
                                            }
                                            val sessionUri = client.n
                                            val sessionId = client.q
                                            // Sends a method 2 request to client.n with the
                                            // current session id and Accept: application/sdp, and
                                            // handler.n sends it.
                                            sender.n(sender.g(2, sessionId, ImmutableMap.of("Accept", "application/sdp"),
                                                sessionUri))
                                            return
                                        }
                                        5 -> {
                                            handler.P()
                                            return
                                        }
                                        6 -> {
                                            val rangeString = responseHeaders.b("Range")
                                            // With no Range header, m2.c0_2.c is used instead of a
                                            // parsed range.
                                            val range = if (rangeString == null) m2.c0_2.c else m2.c0_2.a(rangeString)
                                            // A malformed RTP-Info header (f0_2) gives an empty
                                            // timing list instead of failing the whole response. A
                                            // missing header also gives an empty list.
                                            val trackTimings = try {
                                                val rtpInfoString = responseHeaders.b("RTP-Info")
                                                if (rtpInfoString == null) {
                                                    ImmutableList.of()
                                                } else {
                                                    d0_2.a(client.n, rtpInfoString)
                                                }
                                            } catch (e: f0_2) {
                                                ImmutableList.of()
                                            }
                                            val timings = ImmutableList.copyOf(trackTimings)
                                            val state = client.u
                                            // Only states 1 and 2 pass. Otherwise checkState
                                            // throws IllegalStateException, which the catches
                                            // below do not handle.
                                            Preconditions.checkState(state == 1 || state == 2)
                                            client.u = 2
                                            if (client.s == null) {
                                                // The keep-alive task is created once, with a delay
                                                // of half of client.r. Example: r = 60000 gives a
                                                // postDelayed of 30000 ms. Its i flag stops it from
                                                // being posted twice.
                                                val interval = client.r / 2L
                                                val keepAlive = m2.m_2(client, interval)
                                                client.s = keepAlive
                                                if (!keepAlive.i) {
                                                    keepAlive.i = true
                                                    keepAlive.g.postDelayed(keepAlive, interval)
                                                }
                                            }
                                            client.y = -9223372036854775807L
                                            // range.a is converted by i0_2.O and passed with the
                                            // timings to client.h.d, after state u has become 2.
                                            client.h.d(i0_2.O(range.a), timings)
                                            return
                                        }
                                        10 -> {
                                            val sessionHeader = responseHeaders.b("Session")
                                            val transportHeader = responseHeaders.b("Transport")
                                            // Both headers are required. The f0_2 thrown here is
                                            // caught below and reported like any other failed
                                            // response.
                                            if (sessionHeader == null || transportHeader == null) {
                                                throw f0_2.b("Missing mandatory session or transport header", null)
                                            }
                                            val session = a0_2.c(sessionHeader)
                                            // A state of -1 is rejected with an uncaught
                                            // IllegalStateException. Any other state moves to 1,
                                            // which a later method 6 reply requires.
                                            Preconditions.checkState(client.u != -1)
                                            client.u = 1
                                            client.q = session.h as String?
                                            client.r = session.g
                                            client.j()
                                            return
                                        }
                                        else -> throw IllegalStateException()
                                    }
                                }
                                401 -> {
                                    // Authentication is retried at most once. It happens only when
                                    // credentials (client.p) exist and client.w is still false,
                                    // and w becomes true after the resend, so a second 401 falls
                                    // through to the error report.
                                    if (client.p != null && !client.w) {
                                        val challenges = responseHeaders.a_3.get(m2.o_2.a("WWW-Authenticate"))
                                        if (challenges.isEmpty()) {
                                            throw f0_2.b("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        var index = 0
                                        // Each challenge is parsed into client.t, and the loop
                                        // stops at the first one whose a equals 2. Example:
                                        // challenges with a = 1, 2, 1 leave the second in t; if
                                        // none has 2, the last parsed one stays.
                                        while (index < challenges.size) {
                                            val authInfo = a0_2.e(challenges[index])
                                            client.t = authInfo
                                            if (authInfo.a == 2) {
                                                break
                                            }
                                            index++
                                        }
                                        // sender.l() is called only after client.t holds the
                                        // chosen challenge.
                                        sender.l()
                                        client.w = true
                                        return
                                    }
                                    m2.n_2.a(client,
                                        androidx.datastore.preferences.protobuf.l_2(a0_2.g(requestMethod) + " " + statusCode))
                                    return
                                }
                                461 -> {
                                    val message = a0_2.g(requestMethod) + " " + statusCode
                                    // Transport is read from the original request's headers, not
                                    // from the response. Short-circuit evaluation means !! runs
                                    // only for method 10, and there a Transport without "TCP" is
                                    // reported as m2.u_2 instead of l_2.
                                    val transport = request.c.b("Transport")
                                    m2.n_2.a(client,
                                        if (requestMethod == 10 && !transport!!.contains("TCP")) m2.u_2(message)
                                        else androidx.datastore.preferences.protobuf.l_2(message))
                                    return
                                }
                                301, 302 -> {
                                    // The state goes back to 0 unless it is -1, in which case it
                                    // stays -1.
                                    if (client.u != -1) {
                                        client.u = 0
                                    }
                                    val location = responseHeaders.b("Location")
                                    if (location == null) {
                                        listener.f("Redirection without new location.", null)
                                        return
                                    }
                                    val redirectUri = Uri.parse(location)
                                    // The host is compared before client.n is replaced, so
                                    // sameHost relates the old URI to the new one.
                                    val sameHost = redirectUri.host == client.n.host
                                    client.n = redirectUri
                                    val userInfo = a0_2.d(redirectUri)
                                    // Credentials in the new location replace client.p; without
                                    // them, the earlier ones stay only for the same host.
                                    if (userInfo != null || !sameHost) {
                                        client.p = userInfo
                                    }
                                    val sessionUri = client.n
                                    val sessionId = client.q
                                    // The method 2 request is sent again, this time to the
                                    // redirected URI and with the same session id.
                                    sender.n(sender.g(2, sessionId, ImmutableMap.of("Accept", "application/sdp"),
                                        sessionUri))
                                    return
                                }
                                else -> {
                                    // Any other status is reported as the method's text, a space
                                    // and the code, for example the method text followed by "
                                    // 404".
                                    m2.n_2.a(client,
                                        androidx.datastore.preferences.protobuf.l_2(a0_2.g(requestMethod) + " " + statusCode))
                                    return
                                }
                            }
                        } catch (e: f0_2) {
                            m2.n_2.a(client, androidx.datastore.preferences.protobuf.l_2(e))
                        } catch (e: IllegalArgumentException) {
                            m2.n_2.a(client, androidx.datastore.preferences.protobuf.l_2(e))
                        }
                    }
                } else {
                    // A request from the server; it is answered with 405 Method Not Allowed.
                    val requestLineParser: Matcher = a0_2.a.matcher(lines[0])
                    // Like the response path, the request line must match a0_2.a, or
                    // IllegalArgumentException escapes run(), since this path has no try.
                    Preconditions.checkArgument(requestLineParser.matches())

                    val methodString = requestLineParser.group(1)
                    a0_2.a(methodString!!)

                    val uriString = requestLineParser.group(2)
                    Uri.parse(uriString!!)

                    val endLineIndex = lines.indexOf("")
                    Preconditions.checkArgument(endLineIndex > 0)

                    val requestHeadersList = lines.subList(1, endLineIndex)
                    val headers = g2_2(23)
                    headers.A(requestHeadersList)
                    val requestHeaders = m2.o_2(headers)

                    Joiner.on(a0_2.h).join(lines.subList(endLineIndex + 1, lines.size))

                    val cSeqString = requestHeaders.b("CSeq")
                    // A request without CSeq throws here, so no reply can be built for it.
                    val cSeq = Integer.parseInt(cSeqString!!)

                    val owner = sender.i
                    // The reply headers are built from the owner's fields i and q plus the
                    // server's own CSeq, so the server can pair the reply with its request.
                    val responseHeaderBuilder = g2_2(owner.i, owner.q, cSeq)
                    val response = b2.k_2()
                    // The status is always 405 with an empty body.
                    response.g = 405
                    response.h = m2.o_2(responseHeaderBuilder)
                    response.i = ""
                    val responseHeaders = response.h as m2.o_2
                    val statusCode = response.g
                    // A reply without CSeq is rejected before any text is produced.
                    Preconditions.checkArgument(responseHeaders.b("CSeq") != null)
                    val responseLines = ImmutableList.builderWithExpectedSize<String>(4)
                    // Codes without an entry give null. Then d_2.f() is called and null is passed
                    // on as the message, so the table must cover every status this path produces.
                    val statusText: String? = when (statusCode) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> null
                    }
                    val message = if (statusText == null) {
                        com.google.gson.internal.d_2.f()
                        null
                    } else {
                        // Lines go out in this order: the status line, one "name: value" line per
                        // header value (a name with two values gives two lines), a blank line, and
                        // the body. Locale.US keeps the formatting the same on every device
                        // locale.
                        responseLines.add("RTSP/1.0 $statusCode $statusText")
                        val headerMap = responseHeaders.a_3
                        for (name in headerMap.keySet().asList()) {
                            val values = headerMap.get(name)
                            for (k in values.indices) {
                                responseLines.add(String.format(Locale.US, "%s: %s", name, values[k]))
                            }
                        }
                        responseLines.add("")
                        responseLines.add(response.i as String)
                        responseLines.build()
                    }

                    owner.o.j(message)

                    // Moves sender.g past the server's CSeq. Example: g = 5 and server CSeq 7 make
                    // g 8, while CSeq 3 leaves g at 5.
                    sender.g = Math.max(sender.g, cSeq + 1)
                }
            }

            1 -> {
                val tracker = target as j2.s
                // The result of tracker.y, given the options, tracker.D and 0, replaces the value
                // held by tracker.J.
                val options = payload as i3_2?
                tracker.J.set(tracker.y(options, tracker.D, 0))
            }

            10 -> {
                (target as w1.g_2).accept(payload)
            }

            11 -> {
                (target as u0_2).E(payload as z_2?)
            }

            12 -> {
                val message = payload as String?
                val listener = target as s5.c_2

                val api = listener.a

                val reply = androidx.work.impl.model.e_2(13)

                val dartApi = api.a
                // When dartApi.a is set, nothing is sent over the channel and the reply callback
                // is never used.
                if (dartApi.a) {
                    r5.a_2("ignore-calls-error", "Calls to Dart are being ignored.", "")
                } else {
                    val messenger = dartApi.b
                    val codec: MessageCodec<Any?> = dartApi.b()
                    // The listener and message travel as one two-element list, and the codec from
                    // dartApi.b() must encode both. Replies go to n0.a_2 built with 23, while kind
                    // 13 uses 24.
                    BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onError", codec)
                        .send(listOf(listener, message), n0.a_2(reply, 23))
                }
            }
            13 -> {
                val list = payload as List<*>?
                val listener = target as s5.c_2

                val api = listener.a

                val reply = androidx.work.impl.model.e_2(13)

                val dartApi = api.a
                if (dartApi.a) {
                    r5.a_2("ignore-calls-error", "Calls to Dart are being ignored.", "")
                } else {
                    val messenger = dartApi.b
                    val codec: MessageCodec<Any?> = dartApi.b()
                    // Same flow as kind 12 but on the onGeocode channel, with the result list in
                    // place of the error message.
                    BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode", codec)
                        .send(listOf(listener, list), n0.a_2(reply, 24))
                }
            }

            14 -> {
                val listener = target as r9.l_2
                val value = payload as s9.d_2?

                listener.B(value)
            }

            15 -> {
                val context = target as Context
                val callback = payload as w1.f_2

                // The AudioManager is stored in the static u1.e_2.a before callback.c() runs. A
                // missing service stores null.
                u1.e_2.a = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                callback.c()
            }

            16 -> {
                // Kinds 16 and 17 pass target and payload to static helpers of
                // CredentialProviderPlayServicesImpl, and kinds 18 and 19 call the callback's
                // onError and onResult directly.
                CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(target as q0.e_2?, payload as Exception?)
            }
            17 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(target as q0.e_2?, payload as kotlin.jvm.internal.Ref.ObjectRef<*>?)
            }
            18 -> {
                (target as q0.e_2).onError(payload)
            }
            19 -> {
                (target as q0.e_2).onResult(payload as q0.l_2?)
            }

            20 -> {
                val state = target as w1.c_2
                val update = payload as a2.x_2
                // The new value is computed from the current state.f and stored before the
                // notification is built, so the notification carries the updated value.
                val updated = update.apply_2(state.f)
                state.f = updated
                val notification = w1.b_2(state, updated, 1)
                val handler = state.c
                // The notification is posted only while the handler's looper thread is alive;
                // otherwise state.f still changes but nothing is notified.
                if (handler.a.looper.thread.isAlive) {
                    handler.c(notification)
                }
            }

            21 -> {
                val monitor = target as w1.s
                val context = payload as Context
                val filter = IntentFilter()
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                // Registers a c2.f_2 receiver for connectivity changes, and kind 22 later expects
                // such a receiver as its target.
                context.registerReceiver(c2.f_2(monitor, 2), filter)
            }

            22 -> {
                reportNetworkType()
            }

            23 -> {
                val wakeInstance = target as w1.l0_2
                val released = payload as AtomicBoolean
                val instance: io.sentry.internal.debugmeta.c_2 = wakeInstance.a
                // The release runs on a new named thread only if the flag is set now. Kind 24
                // checks the flag again under the instance lock.
                if (released.get()) {
                    Thread(TaskRunner(24, instance, released), "ExoPlayer:WakeLockManager").start()
                }
            }

            24 -> {
                releaseWakeLock()
            }

            25 -> {
                val holder = target as v5.a_2
                // The size is passed, possibly null, to the onVideoSizeChanged of the h field
                // inside holder.h.
                val videoSize = payload as b1_2?
                (holder.h as w2.c_2).h.onVideoSizeChanged(videoSize)
            }

            26 -> {
                detachSession()
            }

            27 -> {
                updateVideoSize()
            }

            28 -> {
                applySelection()
            }

            else -> {
                // Reached for every kind outside 0 to 28.
                val instance = target as io.sentry.internal.debugmeta.c_2
                val counters = payload as a2.d_2

                // Synchronizes on the counters so that their latest values are visible.
                synchronized(counters) {}

                val listenerHolder = instance.i as g0_2
                val player: m0_2 = listenerHolder.a

                val analytics = player.t
                // The event time comes from analytics.d.k. Event 1020 is recorded with the
                // counters, and then player.S, which kind 28 sets, is cleared.
                val eventTime = analytics.h(analytics.d.k)
                analytics.l(eventTime, 1020, a1.b_2(17, eventTime, counters))
                player.S = null
            }
        }
    }

    private fun releaseWakeLock() {
        val instance = target as io.sentry.internal.debugmeta.c_2
        val released = payload as AtomicBoolean
        // The flag is read again while holding the instance lock, so a change made under that lock
        // after kind 23's check is still seen. A null instance.i skips the release.
        synchronized(instance) {
            if (released.get()) {
                val wakeLock = instance.i as PowerManager.WakeLock?

                wakeLock?.release()
            }
        }
    }

    private fun updateVideoSize() {
        val instance = target as io.sentry.internal.debugmeta.c_2
        val videoSize = payload as b1_2?
        val listenerHolder = instance.i as g0_2
        val player: m0_2 = listenerHolder.a
        // The size is stored on player.e0 before event 25 is queued on player.n, so anything
        // reading e0 while handling the event sees this size.
        player.e0 = videoSize
        player.n.e(25, e0_2(videoSize))
    }

    private fun detachSession() {
        val instance = target as io.sentry.internal.debugmeta.c_2
        val session = payload as a2.c_2?
        val listenerHolder = instance.i as g0_2
        val sessions = listenerHolder.a.H
        // The player's H collection and the session are passed to the static c_2.p.
        io.sentry.internal.debugmeta.c_2.p(sessions, session)
    }

    private fun applySelection() {
        val instance = target as io.sentry.internal.debugmeta.c_2
        val selection = payload as t1.p_2?
        val listenerHolder = instance.i as g0_2
        val player: m0_2 = listenerHolder.a
        // S is set here and cleared by the else branch of run(). Event 1017 is then recorded with
        // the time from analytics.k().
        player.S = selection
        val analytics = player.t
        analytics.l(analytics.k(), 1017, b2.c_2(19))
    }

    private fun reportNetworkType() {
        val receiver = target as c2.f_2
        val context = payload as Context

        val monitor = receiver.b

        // 0 stays the result when the connectivity service is missing or reading the active
        // network throws SecurityException.
        var networkType = 0
        val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        run detect@{
            if (systemService == null) {
                return@detect
            }
            val activeNetworkInfo: NetworkInfo? = try {
                systemService.activeNetworkInfo
            } catch (e: SecurityException) {
                return@detect
            }
            // An active network that is not connected, or no active network at all, gives 1.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                val type = activeNetworkInfo.type
                // For the mobile types, the telephony subtype decides the result.
                if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN ||
                    type == ConnectivityManager.TYPE_MOBILE_HIPRI) {
                    when (activeNetworkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> networkType = 3
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> networkType = 4
                        TelephonyManager.NETWORK_TYPE_LTE -> networkType = 5
                        // NR gives 9 only on API 29 and up; on older releases the value stays 0.
                        TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) networkType = 9
                        TelephonyManager.NETWORK_TYPE_IWLAN -> networkType = 2
                        else -> networkType = 6
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = 2
                } else if (type == ConnectivityManager.TYPE_WIMAX) {
                    networkType = 5
                } else if (type != ConnectivityManager.TYPE_ETHERNET) {
                    networkType = 8
                } else {
                    networkType = 7
                }
            } else {
                networkType = 1
            }
        }
        // On API 31 and up, a result of 5 is not reported directly; w1.q.a gets the context and
        // monitor instead. Example: LTE on API 31 takes that path, while on API 30 it calls
        // monitor.c(5).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
            w1.q.a(context, monitor)
        } else {
            monitor.c(networkType)
        }
    }
}
