/*
 * Collects a flow only while the lifecycle is at least minActiveState and hands each value to a
 * ReadingPlanLatestCollector for the fragment; collectLatest cancels unfinished handling of an
 * older value when a newer one arrives.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend inline fun <T> Flow<T>.observeLatestInLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: ReadingPlanResourceFragment
) {
    flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = minActiveState
    ).collectLatest(
        ReadingPlanLatestCollector(
            fragment
        )
    )
}
