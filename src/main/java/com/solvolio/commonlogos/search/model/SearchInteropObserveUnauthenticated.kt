/*
 * Calls requestSetIsUnauthenticated on the receiver on every emission of the Boolean flow,
 * whatever its value, collecting only while the lifecycle is at least minActiveState.
 */
package com.solvolio.commonlogos.search.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchInterop.observeUnauthenticated(
    flow: Flow<Boolean>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {
            requestSetIsUnauthenticated()
        }
}
