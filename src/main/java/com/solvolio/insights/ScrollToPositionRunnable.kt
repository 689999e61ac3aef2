package com.solvolio.insights

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Scrolls the insights list so that [focusedPosition] is at the top.
 */
internal class ScrollToPositionRunnable(
    private val layoutManager: LinearLayoutManager,
    private val focusedPosition: Int?
    ) : Runnable {
    override fun run() {
        // Throws when focusedPosition is null; an offset of 0 puts the item at the top.
        layoutManager.scrollToPositionWithOffset(focusedPosition!!, 0)
    }
}
