package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.notes.TextSelectionNoteAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscribes for [newList] with [owner]'s lifecycle in [state] and invokes
 * [updateNotes] with collected list and [notesAdapter] when a new emission is
 * ready.
 */
internal suspend fun TextSelectionMenu.collectNotes(
  newList: Flow<@JvmSuppressWildcards List<TextSelectionNote>>,
  owner: LifecycleOwner,
  state: Lifecycle.State,
  notesAdapter: TextSelectionNoteAdapter
) {
  // Collection runs only while the owner is at least in [state]; dropping below cancels it, and
  // rising again re-collects the upstream flow.
  newList
      .flowWithLifecycle(owner.lifecycle, state)
      .collectLatest {
        // Work for an older list is cancelled once a newer one arrives.
        updateNotes(it, notesAdapter)
      }
}
