package u1

import android.media.AudioManager

// The app's audio manager, once fetched.
object e_2 {
    @JvmField
    var a: AudioManager? = null
}
