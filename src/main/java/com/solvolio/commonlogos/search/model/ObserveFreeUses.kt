/*
 * Requests a feature-access update each time the free-uses flow emits while the host lifecycle is
 * at least minLifecycleState, and collection pauses below that state.
 */
package com.solvolio.commonlogos.search.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.ai.usage.FreeUsesRemaining
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchInterop.observeFreeUses(
    freeUses: Flow<FreeUsesRemaining>,
    hostLifecycleOwner: LifecycleOwner,
    minLifecycleState: Lifecycle.State,
) {
    freeUses
        .flowWithLifecycle(hostLifecycleOwner.lifecycle, minLifecycleState)
        .collectLatest {
            // The emitted count is not read, so each emission only acts as a trigger.
            requestUpdateFeatureAccess()
        }
}
