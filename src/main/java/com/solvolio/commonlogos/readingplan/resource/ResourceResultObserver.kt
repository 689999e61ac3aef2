/*
 * Collects resource load results while the lifecycle is at least the given state, and hands each
 * one to showResourceResult with the panel binding.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.ReadingPlanResourcePanelBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReadingPlanResourceFragment.observeResourceResults(
    result: Flow<Result<*>?>,
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    binding: ReadingPlanResourcePanelBinding
) {
    // flowWithLifecycle stops collecting below the given state and restarts collection when the
    // lifecycle returns to it.
    result
        .flowWithLifecycle(lifecycleOwner.lifecycle, state)
        .collectLatest { showResourceResult(binding, it) }
}
