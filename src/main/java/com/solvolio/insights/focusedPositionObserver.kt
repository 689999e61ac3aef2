/*
 * Collects focus signals only while the lifecycle is at least minActiveState, pausing upstream
 * collection below it, and passes each to focusedPositionCollector.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun focusedPositionObserver (flow: Flow<Unit>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State, view: InsightsView) = flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {unit -> focusedPositionCollector(unit, view)}
