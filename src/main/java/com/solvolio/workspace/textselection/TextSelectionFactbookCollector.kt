package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.factbook.FactbookGroupsAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscribes for [newList] with [owner]'s lifecycle in [state] and invokes
 * [updateFactbookGroups] with collected list and [groupsAdapter] when a new emission is
 * ready.
 */
internal suspend fun <T> TextSelectionMenu.collectFactbookGroups(
  newList: Flow<@JvmSuppressWildcards List<T>>,
  owner: LifecycleOwner,
  state: Lifecycle.State,
  groupsAdapter: FactbookGroupsAdapter
) {
  // Upstream is collected only while the owner is at least in [state]; falling below cancels it,
  // and rising again re-collects the flow.
  newList
      .flowWithLifecycle(owner.lifecycle, state)
      .collectLatest {
        // A newer emission cancels work still pending for the older list.
        updateFactbookGroups(it, groupsAdapter)
      }
}
