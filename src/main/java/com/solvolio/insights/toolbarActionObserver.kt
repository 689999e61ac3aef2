/*
 * Observes toolbar actions while the lifecycle is at least minActiveState and applies each one,
 * including null, through toolbarActionCollector.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.insights.models.InsightsToolbarAction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
suspend fun toolbarActionObserver (flow: Flow<InsightsToolbarAction?>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State, view: InsightsView) = flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {action -> toolbarActionCollector(action, view)}
