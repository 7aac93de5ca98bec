package q2

// Takes a media source's update.
fun interface u0_2 {
    fun E(value: y2.z_2?)
}

// A media period.
class c0_2
