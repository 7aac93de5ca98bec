package com.google.gson.internal

object d_2 {
    // An unknown status code.
    fun f(): Nothing = throw IllegalArgumentException()
}
