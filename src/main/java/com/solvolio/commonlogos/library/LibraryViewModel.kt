package com.solvolio.commonlogos.library

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for managing Library view state
 */
class LibraryViewModel : ViewModel() {
    
    // Private mutable state - ViewModel role in MVVM
    private val _areTabsVisible = MutableStateFlow(true)
    
    // Public StateFlow for UI observation
    val areTabsVisible: StateFlow<Boolean> get() = _areTabsVisible
    
    /**
     * Shows the library tabs programmatically (does NOT persist to preference)
     */
    fun showTabs() = _areTabsVisible.tryEmit(true)
    
    /**
     * Hides the library tabs programmatically (does NOT persist to preference)
     */
    fun hideTabs() = _areTabsVisible.tryEmit(false)
}
