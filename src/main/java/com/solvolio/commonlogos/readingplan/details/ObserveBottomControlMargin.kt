/*
 * Collects the bottom nav visibility flow while the lifecycle is at least the given state and
 * hands the inverted flag to adjustBottomControlMargin.
 */
package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observe bottom nav visibility and adjust bottom control margin accordingly.
 */
suspend fun ReadingPlanDetailsFragment.observeBottomControlMargin(flow: Flow<Boolean>,
                                                                  lifecycleOwner: LifecycleOwner,
                                                                  state: Lifecycle.State) {
    // Collection pauses below state and resumes when it returns; emitted true is passed on as
    // false.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, state)
        .collectLatest { bottomNavVisibility ->
            adjustBottomControlMargin(!bottomNavVisibility)
        }
}
