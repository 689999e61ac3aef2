/*
 * Updates the fragment's toolbars for each selection-mode value while the owner's lifecycle is at
 * least the given state.
 */
package com.solvolio.commonlogos.library.resources.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend inline fun LibraryFragmentBase.observeSelectionWhileResumed(
    flowIsSelecting: Flow<Boolean>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // Toolbar visibility changes first, then the menu is refreshed and action icons are disabled.
    flowIsSelecting.flowWithLifecycle(owner.lifecycle, state).collectLatest { isSelecting ->
        showSelectionToolbar(isSelecting)
        updateToolbarMenu()
        disableActionIconsIfSelectMode(isSelecting)
    }
}
