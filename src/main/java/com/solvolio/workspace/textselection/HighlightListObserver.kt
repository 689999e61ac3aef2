/*
 * Submits each list the flow emits to the highlight adapter while the owner's lifecycle is at
 * least minState.
 */
package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.workspace.textselection.highlight.SelectionHighlightAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class HighlightListObserver(
    private val flow: Flow<List<Any>>,
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val highlightAdapter: SelectionHighlightAdapter
) {
    suspend fun observe() {
        // Collection of the upstream stops below minState and restarts on return, which runs a
        // cold flow again.
        flow.flowWithLifecycle(owner.lifecycle, minState)
            .collectLatest {
                highlightAdapter.submitList(it)
            }
    }
}
