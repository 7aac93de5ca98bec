package r8

typealias f_2<A, B> = Pair<A, B>
