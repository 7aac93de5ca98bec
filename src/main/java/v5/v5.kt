package v5

// Holds the object that an event is passed on to.
class a_2(@JvmField val h: Any?)
