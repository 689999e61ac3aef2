/*
 * Feeds each list emitted by the flow to insightsListSubmitter while the lifecycle is at least
 * minActiveState; collectLatest cancels an unfinished handler when a newer list arrives.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun insightsListObserver (flow: Flow<List<InsightsItem>>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State, insightsAdapter: InsightsAdapter, view: InsightsView) = flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {list -> insightsListSubmitter(list, insightsAdapter, view)}
