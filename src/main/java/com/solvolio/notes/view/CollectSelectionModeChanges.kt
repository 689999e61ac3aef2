/*
 * Readjusts the note list's bottom control margin whenever the Boolean flow emits, reacting only
 * while the owner's lifecycle is at least minActiveState.
 */
package com.solvolio.notes.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSelectionModeChanges(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    noteListFragment: NoteListFragment
) {
    // The emitted flag is ignored; the fragment's own selectionMode decides whether to readjust.
    flow
        .flowWithLifecycle(owner.lifecycle, minActiveState)
        .collectLatest {
            // The bottom controls are only readjusted while in selection mode.
            if (noteListFragment.selectionMode) {
                noteListFragment.adjustBottomControlMargin()
            }
        }
}
