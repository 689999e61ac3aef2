package com.solvolio.commonlogos.visualcopy.tools

/**
 * Scales a length measured against one size to the same proportion of another size, for
 * example from the preview file's pixels to the preview view's pixels.
 */
class Scaler(private val fromSize: Int, private val toSize: Int) {
    fun scale(value: Int): Int = (value.toLong() * toSize / fromSize).toInt()

    fun scale(value: Float): Float = value * toSize / fromSize
}
