/*
 * Forwards toolbar menu clicks to realClickListener and drops any click that comes within
 * minimumIntervalMillis of the last forwarded one, returning false for it.
 */
package com.solvolio.commonlogos.app

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class DebouncedOnMenuItemClickListener(
    val minimumIntervalMillis: Long = 2000,
    val realClickListener: (MenuItem) -> Boolean
) : Toolbar.OnMenuItemClickListener {
    private var lastClick = 0L

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val now = System.currentTimeMillis()
        // The comparison is strict, so with the default a click exactly 2000 ms later is still
        // dropped.
        if (now - lastClick > minimumIntervalMillis) {
            lastClick = now
            return realClickListener(item)
        }
        return false
    }
}
