package com.solvolio.architecture.keyboard

/**
 * Told by KeyboardHeightProvider when the keyboard height changes; the height is 0 when the
 * keyboard closes, and the orientation is a Configuration.ORIENTATION_ value.
 */
interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
