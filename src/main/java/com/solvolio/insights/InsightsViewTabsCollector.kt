/*
 * Rebuilds the mode tabs from each emitted mode list through one ModeTabsHandler, collecting only
 * while the lifecycle is at least minActiveState.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.insights.models.InsightsMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InsightsViewTabsCollector(
        private val flow: Flow<List<InsightsMode>>,
        private val lifecycleOwner: LifecycleOwner,
        private val minActiveState: Lifecycle.State,
        private val view: InsightsView
) {

    suspend fun collect() {
        // flowWithLifecycle collects the upstream flow again whenever the lifecycle reaches that
        // state again.
        flow
                .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
                .collectLatest(ModeTabsHandler(view)::invoke)
    }

}
