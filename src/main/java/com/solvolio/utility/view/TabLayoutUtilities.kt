/*
 * Adds a listener that forwards only tab selections, ignoring unselect and reselect. The listener
 * is returned so the caller can remove it later.
 */
package com.solvolio.utility.view

import com.google.android.material.tabs.TabLayout

/** Call an action upon selecting a new tab. */
inline fun TabLayout.onTabSelected(crossinline action: (tab: TabLayout.Tab) -> Unit) =
    object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            action(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }.also { addOnTabSelectedListener(it) }
