/*
 * Speaks RTSP as a client over a text channel. Sender.g builds each request through g2_2 with
 * CSeq, User-Agent and Session headers, plus Authorization once both a challenge and URI
 * credentials exist. Sender.n then files the request in n_2.l under its CSeq, remembers it for
 * l(), and writes it through Channel as CRLF-joined lines ending in a blank line. n_2 holds the
 * state that later requests read: session id q, timeout r, challenge t and credentials p. m_2
 * repeats OPTIONS from the main looper. The Session, WWW-Authenticate, Range, RTP-Info and SDP
 * parsers throw f0_2 on input they cannot match.
 */
package m2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMap
import io.sentry.g2_2
import io.sentry.internal.debugmeta.c_2
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.regex.Pattern
import t1.f0_2

// RTSP's syntax: message lines, methods, and the values of its headers.
object a0_2 {
    @JvmField
    val a: Pattern = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0")
    /**
     * Matches a status line, so "RTSP/1.0 401 Unauthorized" gives "401" and "Unauthorized".
     */
    @JvmField
    val b: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    /**
     * Separates every line that Channel writes.
     */
    const val h = "\r\n"

    /**
     * The order fixes each method's number, because a() counts from 1 by position: DESCRIBE is 2,
     * OPTIONS 4, PLAY 6 and SETUP 10. Inserting a name renumbers every method after it.
     */
    private val METHODS = listOf("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
        "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN")
    /**
     * The id runs up to a semicolon or whitespace; the optional timeout is in whole seconds, as in
     * "abc;timeout=30".
     */
    private val SESSION = Pattern.compile("([^;\\s]+)(?:;\\s?timeout=(\\d+))?")
    /**
     * Takes only quoted name="value" pairs, so an unquoted attribute is not read.
     */
    private val ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"")

    // A method's number, counted from 1.
    fun a(name: String): Int {
        // An unknown name throws IllegalArgumentException, not f0_2, and this holds for each entry
        // of a Public header too.
        val index = METHODS.indexOf(name)
        if (index < 0) throw IllegalArgumentException(name)
        // "DESCRIBE" is at index 1, so it comes back as 2.
        return index + 1
    }

    /**
     * The inverse of a(); a number below 1 or above 12 throws IndexOutOfBoundsException.
     */
    fun g(number: Int): String = METHODS[number - 1]

    // The methods of a Public header.
    fun b(publicHeader: String?): List<Int> = publicHeader?.split(",")?.map { a(it.trim()) } ?: emptyList()

    // A Session header as c_2(timeout ms, id, null).
    fun c(sessionHeader: String): c_2 {
        // matches() needs the whole header to fit, so "abc;timeout=x" fails even though "abc"
        // alone would fit.
        val matcher = SESSION.matcher(sessionHeader)
        if (!matcher.matches()) throw f0_2.b("Invalid Session header: $sessionHeader", null)
        val timeout = matcher.group(2)
        // Seconds become milliseconds, so "abc;timeout=30" gives c_2(30000, "abc", null); without
        // a timeout it is 60000.
        return c_2(if (timeout == null) 60000 else timeout.toInt() * 1000, matcher.group(1), null)
    }

    // The user and password that a URI holds, or null.
    fun d(uri: Uri): UserInfo? {
        val info = uri.userInfo ?: return null
        // Splits at the first colon, so the password may hold further colons; a user with no
        // password gives null, and no Authorization is ever sent.
        val colon = info.indexOf(':')
        return if (colon < 0) null else UserInfo(info.substring(0, colon), info.substring(colon + 1))
    }

    // A WWW-Authenticate challenge.
    fun e(challenge: String?): Challenge {
        // The scheme is the text before the first space, or the whole header if it has none. A
        // null header reaches the else branch and throws.
        val scheme = when (challenge?.substringBefore(' ')) {
            "Basic" -> 1
            "Digest" -> 2
            else -> throw f0_2.b("Invalid WWW-Authenticate header: $challenge", null)
        }
        val attributes = HashMap<String, String>()
        val matcher = ATTRIBUTE.matcher(challenge)
        // A repeated attribute name keeps its last value.
        while (matcher.find()) {
            attributes[matcher.group(1)] = matcher.group(2)
        }
        // Missing attributes become empty strings; Sender leaves an empty opaque out of the Digest
        // header.
        return Challenge(scheme, attributes["realm"] ?: "", attributes["nonce"] ?: "", attributes["opaque"] ?: "")
    }

    class UserInfo(@JvmField val user: String, @JvmField val password: String)

    // a is 1 for Basic, 2 for Digest.
    class Challenge(@JvmField val a: Int, @JvmField val realm: String, @JvmField val nonce: String, @JvmField val opaque: String)
}

// A message's headers.
class o_2(builder: g2_2) {
    /**
     * Built once from the builder's multimap, so the headers cannot change afterwards.
     */
    @JvmField
    val a_3: ImmutableListMultimap<String, String> = builder.a.build()

    // The first value of a header, in any case, or null.
    fun b(name: String): String? = a_3.get(a(name)).firstOrNull()

    /**
     * NAMES lets any spelling of a known header, such as "cseq" or "CSEQ", land under one key,
     * "CSeq"; names not in the list are kept as given.
     */
    companion object {
        private val NAMES = listOf("Accept", "Authorization", "CSeq", "Content-Length", "Content-Type", "Location",
            "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate")

        // The canonical spelling of a header name.
        @JvmStatic
        fun a(name: String): String = NAMES.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
    }
}

// A request: URI, method and headers.
class b0(@JvmField val a: Uri, @JvmField val b: Int, @JvmField val c: o_2)

// A failed session because the server refused the (UDP) transport.
class u_2(message: String) : androidx.datastore.preferences.protobuf.l_2(message)

// The session with a server.
class n_2(@JvmField val g: Listener, @JvmField val h: PlaybackListener, @JvmField val i: String, @JvmField var n: Uri,
          @JvmField val o: Channel) {
    // Requests waiting for a reply, by CSeq.
    @JvmField
    val l = SparseArray<b0>()
    /**
     * Shares this session, so every request it builds reads the current q, t and p.
     */
    @JvmField
    val m = Sender(this)
    /**
     * Taken from the URI at construction; redirects replace it.
     */
    @JvmField
    var p: a0_2.UserInfo? = a0_2.d(n)
    /**
     * The session id, null until a SETUP reply sets it; Sender sends it as the Session header.
     */
    @JvmField
    var q: String? = null
    /**
     * The session timeout in ms; the default matches a0_2.c's default for a header without a
     * timeout.
     */
    @JvmField
    var r = 60000
    @JvmField
    var s: m_2? = null
    /**
     * The last challenge received; it is used only while p is also set.
     */
    @JvmField
    var t: a0_2.Challenge? = null
    // 0; 1 set up, 2 playing; -1 closed.
    @JvmField
    var u = 0
    @JvmField
    var w = false
    /**
     * Starts as C.TIME_UNSET.
     */
    @JvmField
    var y = -9223372036854775807L

    // Continues after a SETUP reply: once no request waits, sends PLAY.
    fun j() {
        // PLAY goes out only once every pending request has been answered and removed from l, so a
        // SETUP reply that arrives while another request waits does not start playback.
        if (l.size() == 0) {
            // Method 6 is PLAY; the range "npt=0.000-" asks for playback from the start, under the
            // current session id q.
            m.n(m.g(6, q, ImmutableMap.of("Range", "npt=0.000-"), n))
        }
    }

    fun interface Listener {
        /**
         * Gets the failure's message and its cause.
         */
        fun f(message: String?, cause: Throwable?)
    }

    fun interface PlaybackListener {
        /**
         * Gets the start position in µs and the track timings.
         */
        fun d(startPositionUs: Long, trackTimings: List<*>)
    }

    // Writes messages to the server.
    class Channel(private val out: OutputStream) {
        fun j(lines: List<*>?) {
            // lines!! throws on null. Joining with CRLF turns the two empty strings that n()
            // appends into the blank line that ends a message.
            out.write(Joiner.on(a0_2.h).join(lines!!).toByteArray())
            // Flushes so that each message leaves at once rather than waiting in a buffer.
            out.flush()
        }
    }

    // Builds and sends requests.
    class Sender(@JvmField val i: n_2) {
        // The next CSeq.
        @JvmField
        var g = 0
        private var last: b0? = null

        fun g(method: Int, sessionId: String?, headers: Map<*, *>, uri: Uri): b0 {
            val session = i
            // The CSeq is taken and then incremented for every request built, retries included;
            // CSeq, User-Agent and Session come first, in that order.
            val builder = g2_2(session.i, sessionId, g++)
            val challenge = session.t
            val user = session.p
            // Authorization needs both a challenge and credentials, so a 401 on a URI without user
            // info produces no retried header.
            if (challenge != null && user != null) {
                builder.add("Authorization", authorization(challenge, user, a0_2.g(method), uri.toString()))
            }
            // Extra headers go into a multimap, so one that repeats a header already built adds a
            // second value instead of replacing it.
            for ((name, value) in headers) {
                builder.add(name as String, value as String)
            }
            return b0(uri, method, o_2(builder))
        }

        fun n(request: b0) {
            val session = i
            // Filed by CSeq before writing, so a fast reply finds its request; the header is
            // always present on requests built by g(), so the !! holds for them.
            session.l.put(request.c.b("CSeq")!!.toInt(), request)
            last = request
            val lines = ImmutableList.builderWithExpectedSize<String>(8).add("${a0_2.g(request.b)} ${request.a} RTSP/1.0")
            // A header with several values becomes several lines with the same name.
            for ((name, value) in request.c.a_3.entries()) {
                lines.add("$name: $value")
            }
            session.o.j(lines.add("", "").build())
        }

        // Sends the last request again under a new CSeq.
        fun l() {
            // Throws if no request has been sent yet.
            val request = last!!
            val headers = LinkedHashMap<String, String>()
            for ((name, values) in request.c.a_3.asMap()) {
                // Drops the headers that g() rebuilds, so the retry gets a fresh CSeq, the current
                // session id and an Authorization from the current challenge. Only the first value
                // of any other header is kept.
                if (name !in COMMON) {
                    headers[name] = values.first()
                }
            }
            // Resent to the same URI with the same method under the session's current id.
            n(g(request.b, i.q, headers, request.a))
        }

        private fun authorization(challenge: a0_2.Challenge, user: a0_2.UserInfo, method: String, uri: String): String {
            if (challenge.a == 1) {
                // Basic sends the Base64 of "user:password".
                return "Basic " + Base64.getEncoder().encodeToString("${user.user}:${user.password}".toByteArray())
            }
            // Digest hashes user, realm and password into one value and method and URI into
            // another; the response is the hash of the first, the nonce and the second joined by
            // colons.
            val ha1 = md5("${user.user}:${challenge.realm}:${user.password}")
            val response = md5("$ha1:${challenge.nonce}:${md5("$method:$uri")}")
            val opaque = if (challenge.opaque.isEmpty()) "" else ", opaque=\"${challenge.opaque}\""
            return "Digest username=\"${user.user}\", realm=\"${challenge.realm}\", nonce=\"${challenge.nonce}\", " +
                "uri=\"$uri\", response=\"$response\"$opaque"
        }

        /**
         * Lower-case hex with two digits per byte, so each digest is 32 characters long; Kotlin's
         * toByteArray encodes as UTF-8.
         */
        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        private companion object {
            /**
             * The headers that g() always sets itself.
             */
            val COMMON = setOf("CSeq", "User-Agent", "Session", "Authorization")
        }
    }

    companion object {
        // Reports a failed session to the listener.
        @JvmStatic
        fun a(client: n_2, error: Throwable) {
            // Hands the listener both the message and the throwable itself, so the cause can be
            // told apart by its type.
            client.g.f(error.message, error)
        }
    }
}

// Keeps the session alive: sends OPTIONS each interval.
class m_2(private val client: n_2, private val interval: Long) : Runnable {
    @JvmField
    var i = false
    /**
     * Bound to the main looper, so each OPTIONS is sent on the main thread.
     */
    @JvmField
    val g = Handler(Looper.getMainLooper())

    override fun run() {
        // Method 4 is OPTIONS, sent with the current session id and URI.
        client.m.n(client.m.g(4, client.q, emptyMap<String, String>(), client.n))
        // Reschedules itself, so OPTIONS repeats every interval until the runnable is removed from
        // g.
        g.postDelayed(this, interval)
    }
}

// A play range from its start in ms.
class c0_2(@JvmField val a: Long) {
    companion object {
        /**
         * A range that starts at 0.
         */
        @JvmField
        val c = c0_2(0)
        /**
         * The start is "now" or decimal seconds; an optional end is matched but not kept.
         */
        private val NPT = Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-(?:\\d+(?:\\.\\d+)?)?")

        @JvmStatic
        fun a(text: String): c0_2 {
            val matcher = NPT.matcher(text)
            if (!matcher.matches()) throw f0_2.b("Invalid Range: $text", null)
            val start = matcher.group(1)
            // "npt=10.5-" gives round(10.5 * 1000) = 10500 ms; "now" gives 0.
            return c0_2(if (start == "now") 0 else Math.round(start.toDouble() * 1000))
        }
    }
}

// A track's timing from RTP-Info.
class d0_2(@JvmField val a: Long, @JvmField val b: Int, @JvmField val c: Uri) {
    companion object {
        @JvmStatic
        fun a(sessionUri: Uri, rtpInfo: String): ImmutableList<d0_2> {
            val timings = ArrayList<d0_2>()
            // Entries are split at commas and attributes at semicolons.
            for (entry in rtpInfo.split(",")) {
                // Left as C.TIME_UNSET or -1 when the entry omits them.
                var rtpTime = -9223372036854775807L
                var sequence = -1
                var uri: Uri? = null
                for (attribute in entry.split(";")) {
                    // The value is everything after the first '=', so "url=trackID=1" keeps
                    // "trackID=1"; an attribute without '=' has an empty value.
                    val value = attribute.substringAfter('=', "").trim()
                    try {
                        // An unknown attribute such as "ssrc" throws, and so does a bad number,
                        // which the catch below turns into f0_2 with the NumberFormatException as
                        // its cause.
                        when (attribute.substringBefore('=').trim()) {
                            "url" -> uri = Uri.parse(value).let { if (it.isRelative) Uri.withAppendedPath(sessionUri, value) else it }
                            "seq" -> sequence = value.toInt()
                            "rtptime" -> rtpTime = value.toLong()
                            else -> throw f0_2.b("Invalid RTP-Info attribute: $attribute", null)
                        }
                    } catch (e: NumberFormatException) {
                        throw f0_2.b("Invalid RTP-Info attribute: $attribute", e)
                    }
                }
                // An entry needs a url and at least one of seq and rtptime.
                if (uri == null || (sequence == -1 && rtpTime == -9223372036854775807L)) {
                    throw f0_2.b("Invalid RTP-Info entry: $entry", null)
                }
                timings.add(d0_2(rtpTime, sequence, uri))
            }
            return ImmutableList.copyOf(timings)
        }
    }
}

// A session description: its fields, and each media's.
class g0_2(@JvmField val a: Map<String, String>, @JvmField val b: List<Map<String, String>>) {
    companion object {
        /**
         * One lower-case type letter, '=', then the value.
         */
        private val LINE = Pattern.compile("([a-z])=(.*)")

        // Reads SDP lines: fields by type letter, a= lines by attribute name; each m= opens a media.
        @JvmStatic
        fun a(text: String): g0_2 {
            val session = LinkedHashMap<String, String>()
            val media = ArrayList<Map<String, String>>()
            var fields: MutableMap<String, String> = session
            // lines() splits at CRLF as well as LF, and blank lines are skipped, so a blank line
            // between fields is allowed.
            for (line in text.lines()) {
                if (line.isBlank()) continue
                val matcher = LINE.matcher(line)
                if (!matcher.matches()) throw f0_2.b("Malformed SDP line: $line", null)
                val value = matcher.group(2)
                when (matcher.group(1)) {
                    "m" -> {
                        // Each m= line starts a new map holding the m value; every later line goes
                        // into it, not into the session map.
                        fields = linkedMapOf("m" to value)
                        media.add(fields)
                    }
                    "a" -> fields[value.substringBefore(':')] = value.substringAfter(':', "")
                    else -> fields[matcher.group(1)] = value
                }
            }
            // Fields before the first m= belong to the session. Within one map a repeated letter
            // or attribute keeps its last value, and an a= attribute without ':' is stored with an
            // empty value.
            return g0_2(session, media)
        }
    }
}
