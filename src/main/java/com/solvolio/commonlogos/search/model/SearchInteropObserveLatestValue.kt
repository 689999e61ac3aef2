/*
 * Forwards each flow value to handleLatestValue on the receiver, collecting only while the
 * lifecycle is at least minActiveState; a new value cancels the previous handling if it is still
 * suspended.
 */
package com.solvolio.commonlogos.search.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchInterop.observeLatestValue(
    flow: Flow<Any>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest<Any> {
            handleLatestValue(it)
        }
}
