/*
 * While the lifecycle stays at least minActiveState, each emitted position, null included, goes to
 * insightsScrollCollector; below that state collection stops and restarts on return.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun insightsScrollObserver (flow: Flow<Int?>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State, view: InsightsView) = flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {position -> insightsScrollCollector(position, view)}
