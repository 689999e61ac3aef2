package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscribes for [newList] with [owner]'s lifecycle in [state] and invokes
 * [updateWordLookup] with collected list and [wordLookupAdapter] when a new emission is
 * ready.
 */
internal suspend fun <WMD : WordMetadata> TextSelectionMenu.collectWordLookup(
  newList: Flow<@JvmSuppressWildcards List<WMD>>,
  owner: LifecycleOwner,
  state: Lifecycle.State,
  wordLookupAdapter: TextSelectionWordLookupAdapter
) {
  // Collection is active only while the owner is at least in [state]; dropping below cancels it,
  // and coming back re-collects the flow.
  newList
      .flowWithLifecycle(owner.lifecycle, state)
      .collectLatest {
        // Work for a previous list is cancelled when a newer list arrives.
        updateWordLookup(it, wordLookupAdapter)
      }
}
