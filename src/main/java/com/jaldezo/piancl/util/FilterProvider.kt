package com.jaldezo.piancl.util

/** The overlay's colour effects as 4x5 colour matrices; the first is the identity (原图). */
object FilterProvider {
    fun getFilters(): MutableList<FloatArray> = mutableListOf(
        floatArrayOf(1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f),
        // gray
        floatArrayOf(.33f, .59f, .11f, 0f, 0f, .33f, .59f, .11f, 0f, 0f, .33f, .59f, .11f, 0f, 0f, 0f, 0f, 0f, 1f, 0f),
        // sepia
        floatArrayOf(.393f, .769f, .189f, 0f, 0f, .349f, .686f, .168f, 0f, 0f, .272f, .534f, .131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f),
        // negative
        floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f),
        // warm
        floatArrayOf(1.2f, 0f, 0f, 0f, 10f, 0f, 1.05f, 0f, 0f, 0f, 0f, 0f, .8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f),
        // cool
        floatArrayOf(.8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1.25f, 0f, 10f, 0f, 0f, 0f, 1f, 0f)
    )
}
