/*
 * Readjusts the note list's bottom control margin whenever the number flow emits, reacting only
 * while the owner's lifecycle is at least minActiveState.
 */
package com.solvolio.notes.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectNumberChanges(
    flow: Flow<Int>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    noteListFragment: NoteListFragment
) {
    // The emitted value is ignored; each emission only triggers the selection-mode check below.
    flow
        .flowWithLifecycle(owner.lifecycle, minActiveState)
        .collectLatest {
            // The bottom controls are only readjusted while in selection mode.
            if (noteListFragment.selectionMode) {
                noteListFragment.adjustBottomControlMargin()
            }
        }
}
