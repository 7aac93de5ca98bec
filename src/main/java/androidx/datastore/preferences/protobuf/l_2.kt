/*
 * An IOException for a failed streaming session, from a message or cause.
 */
package androidx.datastore.preferences.protobuf

import java.io.IOException

// A failed streaming session.
open class l_2 : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
