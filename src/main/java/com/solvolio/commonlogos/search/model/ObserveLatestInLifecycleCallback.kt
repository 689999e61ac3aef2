/*
 * Runs a suspending callback for each true value of a Boolean flow, collecting only while the
 * lifecycle is at least minActiveState.
 */
package com.solvolio.commonlogos.search.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeLatestInLifecycleCallback(
    flow: Flow<Boolean>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    callback: suspend () -> Unit,
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {
            // A false emission still cancels a callback that is running from an earlier true,
            // because collectLatest restarts this block on every value.
            if (it) {
                callback()
            }
        }
}
