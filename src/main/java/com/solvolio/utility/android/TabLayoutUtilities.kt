/*
 * Adds a lambda-based tab selection listener to a TabLayout, ignoring unselect and reselect
 * events.
 */
package com.solvolio.utility.android

import com.google.android.material.tabs.TabLayout

/**
 * Helper method for subscribing to [TabLayout.OnTabSelectedListener.onTabSelected] with a lambda.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TabLayout.onTabSelected(crossinline action: (TabLayout.Tab) -> Unit): TabLayout.OnTabSelectedListener {
    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) { action(tab) }
        override fun onTabUnselected(tab: TabLayout.Tab) { }
        override fun onTabReselected(tab: TabLayout.Tab) { }
    }
    // The listener is returned so the caller can later pass it to removeOnTabSelectedListener.
    addOnTabSelectedListener(tabListener)
    return tabListener
}
