package y2

// A media source's update.
class z_2
