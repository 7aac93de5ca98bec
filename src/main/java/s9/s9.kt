package s9

// A value handed to r9.l_2.
class d_2
