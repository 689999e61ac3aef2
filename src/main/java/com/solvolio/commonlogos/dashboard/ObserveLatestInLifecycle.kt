/*
 * Collects a flow only while the lifecycle is at least the given state, passing values to the
 * fragment-derived action.
 */
package com.solvolio.commonlogos.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ObserveLatestInLifecycle<T>(
    private val flow: Flow<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: DashboardFragment,
) {
    suspend fun run() {
        // collectLatest cancels an unfinished action when a newer value arrives.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest(
            latestEmissionAction(fragment)
        )
    }
}
