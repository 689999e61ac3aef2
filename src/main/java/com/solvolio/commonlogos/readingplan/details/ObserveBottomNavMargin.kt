/*
 * Reapplies the bottom control margin on each margin emission while the lifecycle is at least
 * lifecycleState, reading controlService's animation flag instead of the emitted value.
 */
package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observe bottom nav margin and adjust bottom control margin accordingly.
 */
suspend fun ReadingPlanDetailsFragment.observeBottomNavMargin(flow: Flow<Int>,
                                                              lifecycleOwner: LifecycleOwner,
                                                              lifecycleState: Lifecycle.State){
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, lifecycleState)
        .collectLatest {
            // The emitted Int is unused; a true animation flag is passed as false.
            adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
        }
}
