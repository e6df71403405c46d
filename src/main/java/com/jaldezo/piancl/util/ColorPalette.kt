package com.jaldezo.piancl.util

/** The palette's colours; entry 0 is the custom-colour entry that opens the colour picker. */
object ColorPalette {
    fun getColors(): MutableList<Int> = mutableListOf(
        0xFFFFFFFF.toInt(), 0xFFF44336.toInt(), 0xFF000000.toInt(), 0xFFFF9800.toInt(),
        0xFFFFEB3B.toInt(), 0xFF4CAF50.toInt(), 0xFF00BCD4.toInt(), 0xFF2196F3.toInt(),
        0xFF9C27B0.toInt(), 0xFFE91E63.toInt(), 0xFF795548.toInt(), 0xFF9E9E9E.toInt()
    )
}
