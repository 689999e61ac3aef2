package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Accepts a flow of regions for the insights view model and collects it with the lifecycle.
 */
class RegionFlowObserver(
    private val regionFlow: Flow<InsightsRegion>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val insightsView: InsightsView) {
    /** Collect the view model's region flow */
    suspend fun run() {
        // Collection stops below minActiveState and restarts on return; collectLatest cancels an
        // unfinished collect when a newer region arrives.
        regionFlow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest { region ->
                RegionCollector(insightsView).collect(region)
            }
    }
}
