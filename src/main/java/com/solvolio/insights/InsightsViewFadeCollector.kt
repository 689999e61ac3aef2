/*
 * Feeds visibility flags into one ModeFadeHandler, collecting only while the owner's lifecycle is
 * at least minActiveState.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InsightsViewFadeCollector(
        private val flow: Flow<Boolean>,
        private val lifecycleOwner: LifecycleOwner,
        private val minActiveState: Lifecycle.State,
        private val view: InsightsView
) {

    suspend fun collect() {
        // A newer flag cancels an unfinished fade call, so only the latest visibility settles.
        flow
                .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
                .collectLatest(ModeFadeHandler(view)::invoke)
    }

}
