/*
 * Turns each non-null reading plan state emitted while the lifecycle is at least the given state
 * into UI updates: the toolbar title, then either a first WebView setup or a mutation of the
 * existing host-managed props. Null emissions are skipped.
 */
package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.lansavio.readingplandetails.ReadingPlanDetailsStateDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observe reading plan state, update the toolbar title and initialize or update the WebView.
 */
suspend fun ReadingPlanDetailsFragment.observeReadingPlanState(flow: Flow<ReadingPlanDetailsStateDto?>,
                                                               lifecycleOwner: LifecycleOwner,
                                                               state: Lifecycle.State) {
    // collectLatest cancels an unfinished block when a newer dto arrives.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, state)
        .collectLatest {  dto ->
            if (dto != null) {
                // A blank title leaves the toolbar's previous title in place.
                if (dto.readingPlan.title.isNotBlank())
                    toolbar.title = dto.readingPlan.title
                // hostManagedState is lateinit, so reading it before assignment throws
                val currentState = try {
                    hostManagedState
                } catch (e: UninitializedPropertyAccessException) {
                    // Unassigned state is treated like null so the WebView gets built.
                    null
                }
                if (currentState == null) {
                    // Taken while hostManagedState is unassigned or null.
                    initializeWebView(dto)
                } else {
                    // Only the listed fields are replaced; a blank title becomes null in the
                    // props, and the cast throws if the held props are another type.
                    currentState.mutate {
                        (it as ReadingPlanDetailsProps).copy(
                            readingPlanTitle = dto.readingPlan.title.takeIf { title ->
                                title.isNotBlank()
                            },
                            previousReadingPlanProgress = dto.readingPlan.previousReadingPlanProgress,
                            readingPlanProgress = dto.readingPlan.readingPlanProgress,
                            readingPlanDisplayDayCount = dto.readingPlan.readingPlanDisplayDayCount,
                            snapshot = Bridge.serialize(dto.snapshot),
                            readingPlanSchedule = Mapper.map(
                                dto.readingPlan.readingPlanSchedule,
                                dto.readingPlan.readingPlanId,
                            ),
                        )
                    }
                }
            }
        }
}
