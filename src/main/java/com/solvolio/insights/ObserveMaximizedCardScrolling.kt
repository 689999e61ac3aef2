/*
 * Ties scrolling of the insights list to the maximized card flow, collecting only while the
 * owner's lifecycle is at least the given state.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.insights.models.MaximizedInsightsCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun InsightsView.observeMaximizedCardScrolling(flow: Flow<MaximizedInsightsCard?>, owner: LifecycleOwner, state: Lifecycle.State) {
    // A null card enables scrolling; a layout manager of another type is left untouched.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { maxCard ->
        (binding.insightsList.layoutManager as? InsightsLayoutManager)?.setScrollEnabled(maxCard == null)
    }
}
