package t1

import java.io.IOException

// Input that cannot be parsed.
class f0_2(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        fun b(message: String?, cause: Throwable?) = f0_2(message, cause)
    }
}

// A video size.
class b1_2

// A track selection.
class p_2
