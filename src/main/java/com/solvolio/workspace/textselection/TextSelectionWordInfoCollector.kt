package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscribes for [newList] with [owner]'s lifecycle in [state] and invokes
 * [updateWordInfo] with collected list and [wordInfoAdapter] when a new emission is
 * ready.
 */
internal suspend fun <WMD : WordMetadata> TextSelectionMenu.collectWordInfo(
  newList: Flow<@JvmSuppressWildcards List<WMD>>,
  owner: LifecycleOwner,
  state: Lifecycle.State,
  wordInfoAdapter: TextSelectionWordLookupAdapter
) {
  // Upstream is collected only while the owner's lifecycle is at least [state]; falling below
  // cancels it, and returning re-collects the flow.
  newList
      .flowWithLifecycle(owner.lifecycle, state)
      .collectLatest {
        // A newer emission cancels work still pending for the previous list.
        updateWordInfo(it, wordInfoAdapter)
      }
}
