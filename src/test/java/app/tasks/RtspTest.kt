/*
 * Drives m2's RTSP session through TaskRunner kind 9 under Robolectric. Server wraps an n_2 whose
 * channel writes to memory: request() builds and sends through the session's Sender, and reply()
 * hands the server's lines to kind 9. The tests then compare the bytes written with the listener
 * records and the session fields. Idling the main looper stands in for time passing, which fires
 * m_2's keep-alive.
 */
package app.tasks

import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.protobuf.l_2
import com.google.common.collect.ImmutableList
import io.sentry.internal.debugmeta.c_2
import java.io.ByteArrayOutputStream
import java.time.Duration
import m2.a0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import t1.f0_2

// A session whose channel writes to memory, and the server's side of it.
class Server(uri: String) {
    /**
     * Holds every message written since the last sent(), which reads and clears it.
     */
    private val out = ByteArrayOutputStream()
    /**
     * Each failure adds two entries, the message and then the cause, so messages sit at even
     * indexes and causes at odd ones.
     */
    val errors = ArrayList<Any?>()
    /**
     * Each playback start adds the start in µs and then the list of track timings.
     */
    val played = ArrayList<Any?>()
    val described = ArrayList<c_2>()
    val client = m2.n_2({ message, cause -> errors.add(message); errors.add(cause) }, { startUs, timings ->
        played.add(startUs); played.add(timings) }, "ua", Uri.parse(uri), m2.n_2.Channel(out))
    /**
     * Handles replies for the session; O keeps each described session, and PAUSE replies are
     * ignored.
     */
    private val handler = object : io.sentry.i3_2(client) {
        override fun O(described: c_2) { this@Server.described.add(described) }
        override fun P() {}
    }

    fun request(method: Int, headers: Map<String, String> = emptyMap()) {
        // Uses the session's current id and URI, so both follow SETUP replies and redirects.
        client.m.n(client.m.g(method, client.q, headers, client.n))
    }

    /**
     * All lines go to kind 9 as one message; the empty line ends the headers, and any lines after
     * it are the body.
     */
    fun reply(vararg lines: String) = TaskRunner(9, handler, ImmutableList.copyOf(lines)).run()

    fun sent(): String = out.toString().also { out.reset() }
}

@RunWith(RobolectricTestRunner::class)
class RtspTest {
    @Test
    fun kind9RunsASessionFromOptionsToPlay() {
        val server = Server("rtsp://u:p@host/s")
        // OPTIONS goes out as CSeq 0, and sent() discards it.
        server.request(4)
        server.sent()
        // A Public header that lists DESCRIBE leads straight to DESCRIBE with CSeq 1 and an SDP
        // Accept header.
        server.reply("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "")
        assertEquals("DESCRIBE rtsp://u:p@host/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nAccept: application/sdp\r\n\r\n", server.sent())
        // A Digest challenge causes one retry under CSeq 2, with the response computed from user
        // u, password p, realm r, nonce n, method DESCRIBE and this URI.
        server.reply("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "")
        assertTrue(server.sent().startsWith("DESCRIBE rtsp://u:p@host/s RTSP/1.0\r\nCSeq: 2\r\nUser-Agent: ua\r\n" +
            "Authorization: Digest username=\"u\", realm=\"r\", nonce=\"n\", uri=\"rtsp://u:p@host/s\", " +
            "response=\"714cab2ace0a4c487e95b11c9445f4b1\"\r\nAccept: application/sdp\r\n"))

        // The lower-case "cseq" still finds CSeq 2 through o_2's canonical names; the lines after
        // the first empty one are the SDP body, and the blank line inside it is skipped.
        server.reply("RTSP/1.0 200 OK", "cseq: 2", "", "v=0", "", "m=video 0 RTP/AVP 96", "a=control:trackID=1")
        val description = server.described.single().i as m2.g0_2
        // Kind 20 carries the parsed description: v comes from the session fields, and m and
        // control come from the first media.
        assertEquals(listOf(20, "0", "video 0 RTP/AVP 96", "trackID=1"),
            listOf(server.described[0].g, description.a["v"], description.b[0]["m"], description.b[0]["control"]))

        server.request(10, mapOf("Transport" to "RTP/AVP/TCP;interleaved=0-1"))
        server.sent()
        // A Session header with a 30 s timeout sets q to "abc", r to 30000 and u to 1, and since
        // no request is then waiting, PLAY follows by itself.
        server.reply("RTSP/1.0 200 OK", "CSeq: 3", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP", "")
        assertEquals(listOf(1, "abc", 30000), listOf(server.client.u, server.client.q, server.client.r))
        // Cut before Authorization because the Digest challenge is still held, so every later
        // request carries that header after Session.
        assertEquals("PLAY rtsp://u:p@host/s RTSP/1.0\r\nCSeq: 4\r\nUser-Agent: ua\r\nSession: abc\r\n", server.sent().substringBefore("Authorization"))

        // "npt=10.5-" is 10500 ms, which becomes 10,500,000 µs, and u becomes 2.
        server.reply("RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=10.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=100", "")
        assertEquals(2, server.client.u)
        assertEquals(10_500_000L, server.played[0])
        val timing = (server.played[1] as List<*>).single() as m2.d0_2
        // The relative url "trackID=1" is appended to the session URI.
        assertEquals(listOf(100L, 5, Uri.parse("rtsp://u:p@host/s/trackID=1")), listOf(timing.a, timing.b, timing.c))
        // The first OPTIONS is due at 15,000 ms, half the 30 s timeout, so nothing has gone out a
        // millisecond before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_999))
        assertEquals("", server.sent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(server.sent().startsWith("OPTIONS rtsp://u:p@host/s RTSP/1.0\r\nCSeq: 5\r\n"))
        // The keep-alive repeats after another 15,000 ms, now with CSeq 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15_000))
        assertTrue(server.sent().startsWith("OPTIONS rtsp://u:p@host/s RTSP/1.0\r\nCSeq: 6\r\n"))

        // A request from the server, rather than a status reply, is answered with 405; the answer
        // echoes the server's CSeq 9 and adds User-Agent and Session.
        server.reply("OPTIONS rtsp://host/s RTSP/1.0", "CSeq: 9", "")
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 9\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n", server.sent())
        // The counter ends one past the server's CSeq 9.
        assertEquals(10, server.client.m.g)
        assertEquals(listOf<Any?>(), server.errors)
    }

    @Test
    fun kind9RetriesAuthenticationOnceAndOnlyWithCredentials() {
        // Basic with credentials: one retry carries the encoded user and password, and a second
        // 401 ends in the error "DESCRIBE 401".
        val server = Server("rtsp://u:p@host/s")
        server.request(2)
        server.sent()
        server.reply("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "")
        assertTrue(server.sent().contains("\r\nAuthorization: Basic dTpw\r\n"))
        server.reply("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "")
        assertEquals("DESCRIBE 401", server.errors[0])

        // Without user info in the URI there is nothing to retry with, so the first 401 already
        // fails.
        val anonymous = Server("rtsp://host/s")
        anonymous.request(2)
        anonymous.reply("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "")
        assertEquals("DESCRIBE 401", anonymous.errors[0])
    }

    @Test
    fun kind9ReportsRefusedTransportsByKind() {
        val server = Server("rtsp://host/s")
        // CSeq 0 asks for a UDP transport and CSeq 1 for TCP.
        server.request(10, mapOf("Transport" to "RTP/AVP;unicast"))
        server.request(10, mapOf("Transport" to "RTP/AVP/TCP;interleaved=0-1"))
        server.reply("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "")
        server.reply("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "")
        // Refusing the UDP transport gives the u_2 subclass as the cause, while refusing TCP gives
        // exactly l_2.
        assertTrue(server.errors[1] is m2.u_2)
        assertEquals(l_2::class.java, server.errors[3]!!.javaClass)
    }

    @Test
    fun kind9FollowsRedirectsKeepingCredentialsOnlyForTheSameHost() {
        val server = Server("rtsp://u:p@host/s")
        // Two DESCRIBEs go out as CSeq 0 and 1; the 301 moves the session to a new URI whose own
        // credentials replace p.
        server.request(2)
        server.request(2)
        server.sent()
        server.reply("RTSP/1.0 301 Moved", "CSeq: 0", "Location: rtsp://v:q@other/t", "")
        assertTrue(server.sent().startsWith("DESCRIBE rtsp://v:q@other/t RTSP/1.0\r\n"))
        assertEquals("v", server.client.p!!.user)
        server.reply("RTSP/1.0 302 Found", "CSeq: 1", "")
        // A redirect without Location fails with that message and a null cause.
        assertEquals(listOf("Redirection without new location.", null), server.errors)

        server.request(2)
        // Stores a Basic challenge for later requests; its retry uses CSeq 4, so the next request
        // is CSeq 5.
        server.reply("RTSP/1.0 401 Unauthorized", "CSeq: 3", "WWW-Authenticate: Basic realm=\"r\"", "")
        server.request(2)
        server.sent()
        // The same host, "other", keeps the credentials, so the redirected DESCRIBE still carries
        // Authorization.
        server.reply("RTSP/1.0 301 Moved", "CSeq: 5", "Location: rtsp://other/u", "")
        assertTrue(server.sent().contains("Authorization: Basic"))
        server.reply("RTSP/1.0 302 Found", "CSeq: 6", "Location: rtsp://third/x", "")
        // A different host drops them, so the request under CSeq 7 has no Authorization line.
        assertEquals("DESCRIBE rtsp://third/x RTSP/1.0\r\nCSeq: 7\r\nUser-Agent: ua\r\nAccept: application/sdp\r\n\r\n", server.sent())
    }

    @Test
    fun kind9ReportsFailedRepliesAndDropsUnknownOnes() {
        val server = Server("rtsp://host/s")
        // Sends DESCRIBE as CSeq 0, SETUP as CSeq 1 and OPTIONS as CSeq 2.
        server.request(2)
        server.request(10, mapOf("Transport" to "RTP/AVP/TCP"))
        server.request(4)
        // A reply to an unknown CSeq adds no error.
        server.reply("RTSP/1.0 200 OK", "CSeq: 7", "")
        server.reply("RTSP/1.0 500 Internal Server Error", "CSeq: 0", "")
        server.reply("RTSP/1.0 200 OK", "CSeq: 0", "")
        server.reply("RTSP/1.0 200 OK", "CSeq: 1", "Transport: RTP/AVP/TCP", "")
        server.reply("RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS, SETUP", "")
        // Three failures are expected, two entries each: the 500, one whose cause is an f0_2
        // wrapped in l_2, and DESCRIBE missing from Public. u staying 0 shows that no reply
        // counted as a SETUP.
        assertEquals("DESCRIBE 500", server.errors[0])
        assertTrue(server.errors[3] is l_2 && (server.errors[3] as l_2).cause is f0_2)
        assertEquals("DESCRIBE not supported.", server.errors[4])
        assertEquals(6, server.errors.size)
        assertEquals(0, server.client.u)
    }

    @Test
    fun headerValuesParseOrFailAsUnparsable() {
        // A Session header without a timeout gets 60000 ms, and "now" starts a range at 0.
        assertEquals(listOf(60000, "abc"), a0_2.c("abc").let { listOf(it.g, it.h) })
        assertEquals(0L, m2.c0_2.a("npt=now-").a)
        // An absolute url is kept as it is, while a relative one is appended to the session URI;
        // each entry keeps whichever of seq and rtptime it has.
        val timings = m2.d0_2.a(Uri.parse("rtsp://host/s"), "url=rtsp://other/t;seq=1,url=a;rtptime=2")
        assertEquals(listOf(Uri.parse("rtsp://other/t"), 1, Uri.parse("rtsp://host/s/a"), 2L),
            listOf(timings[0].c, timings[0].b, timings[1].c, timings[1].a))
        val challenge = a0_2.e("Digest realm=\"r\", nonce=\"n\", opaque=\"o\"")
        assertEquals(listOf(2, "r", "n", "o"), listOf(challenge.a, challenge.realm, challenge.nonce, challenge.opaque))
        assertEquals(listOf(4, 2), a0_2.b("OPTIONS,DESCRIBE"))
        // Each case must throw f0_2: a non-numeric timeout, a non-npt range, an unknown scheme, a
        // non-numeric seq, an unknown attribute, an entry without url, a url with neither seq nor
        // rtptime, and a malformed SDP line.
        for (bad in listOf({ a0_2.c("abc;timeout=x") }, { m2.c0_2.a("clock=1-") }, { a0_2.e("Bearer x") },
            { m2.d0_2.a(Uri.EMPTY, "url=a;seq=x") }, { m2.d0_2.a(Uri.EMPTY, "url=a;ssrc=1") }, { m2.d0_2.a(Uri.EMPTY, "seq=1") },
            { m2.d0_2.a(Uri.EMPTY, "url=a") }, { m2.g0_2.a("v=0\r\nbad") })) {
            assertThrows(f0_2::class.java) { bad() }
        }
        assertNotNull(a0_2.d(Uri.parse("rtsp://u:p@host")))
    }
}
