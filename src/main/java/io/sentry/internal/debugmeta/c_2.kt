package io.sentry.internal.debugmeta

// A value of one kind g with two parts, h and i.
class c_2(@JvmField val g: Int, @JvmField val h: Any?, @JvmField var i: Any?) {
    companion object {
        // Detaches a session from the attached ones.
        @JvmStatic
        fun p(sessions: MutableCollection<Any?>, session: Any?) {
            sessions.remove(session)
        }
    }
}
