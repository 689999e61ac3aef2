/*
 * Forwards each flow value to one ModeChangeHandler for the view, collecting only while the
 * lifecycle is at least minActiveState.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InsightsViewFlowCollector(
    private val flow: Flow<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val view: InsightsView
) {

    suspend fun collect() {
        // collectLatest cancels a still-running handler call when a new value arrives.
        flow
            .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest(ModeChangeHandler(view)::invoke)
    }

}
