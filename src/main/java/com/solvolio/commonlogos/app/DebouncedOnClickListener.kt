package com.solvolio.commonlogos.app

import android.view.View

/**
 * A click listener that ignores clicks coming within [minimumIntervalMillis] of the last accepted
 * one, so a double tap does not run an action twice.
 */
class DebouncedOnClickListener(
    val minimumIntervalMillis: Long = 1000,
    val realClickListener: (View) -> Unit
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // lastClick starts at 0, so the first click always passes.
        if (now - lastClick > minimumIntervalMillis) {
            lastClick = now
            realClickListener(view)
        }
    }
}
