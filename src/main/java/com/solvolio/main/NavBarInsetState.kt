package com.solvolio.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared state holding the measured navigation bar inset and tab-item height, in pixels.
 *
 * [navBarInset] — null means the inset has not been provided yet.
 *
 * [navBarTabHeight] — the height of a single tab item, in pixels; 0 until measured.
 */
class NavBarInsetState {

    /**
     * Nav bar inset in pixels, or null if it has not been set yet.
     */
    private val _navBarInset = MutableStateFlow<Int?>(null)
    val navBarInset: StateFlow<Int?> = _navBarInset.asStateFlow()

    /**
     * Tab-item height in pixels; initially 0.
     */
    private val _navBarTabHeight = MutableStateFlow(0)
    val navBarTabHeight: StateFlow<Int> = _navBarTabHeight.asStateFlow()

    fun setNavBarInset(inset: Int) {
        // Any value, including 0 or negative, is stored, unlike the tab height.
        _navBarInset.value = inset
    }

    /** Records the measured tab-item height. Ignores non-positive values so a real measurement is kept. */
    fun setNavBarTabHeight(height: Int) {
        if (height > 0) _navBarTabHeight.value = height
    }

    /** Resets the inset to the "not yet set" state (null). */
    fun reset() {
        // Only the inset is cleared; the tab height keeps its last measurement.
        _navBarInset.value = null
    }
}
