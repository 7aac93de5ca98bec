package io.sentry

import com.google.common.collect.ImmutableListMultimap

// Handles what a streaming session's server replies; i_3 is the session.
abstract class i3_2(@JvmField val i_3: m2.n_2) {
    // A described session (kind 20: headers and session description).
    abstract fun O(described: io.sentry.internal.debugmeta.c_2)

    // The reply to PAUSE.
    abstract fun P()
}

// Builds a message's headers: canonical name -> values, in the order they came.
class g2_2(capacity: Int) {
    @JvmField
    val a: ImmutableListMultimap.Builder<String, String> = ImmutableListMultimap.builderWithExpectedKeys(capacity)

    constructor(userAgent: String, sessionId: String?, cSeq: Int) : this(4) {
        add("CSeq", cSeq.toString())
        add("User-Agent", userAgent)
        if (sessionId != null) {
            add("Session", sessionId)
        }
    }

    fun add(name: String, value: String): g2_2 {
        a.put(m2.o_2.a(name), value)
        return this
    }

    // Adds each "Name: value" line.
    fun A(lines: List<*>): g2_2 {
        for (line in lines) {
            val text = line as String
            val colon = text.indexOf(':')
            if (colon >= 0) {
                add(text.substring(0, colon).trim(), text.substring(colon + 1).trim())
            }
        }
        return this
    }
}
