/*
 * Collects reading updates only while the lifecycle is at least the given state, and passes each
 * one to handleReadingDto.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReadingPlanResourceFragment.observeReadingDtos(
    readInfo: Flow<ReadingDto?>,
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State
) {
    // With collectLatest, an unfinished handler is cancelled when a newer reading arrives.
    readInfo
        .flowWithLifecycle(lifecycleOwner.lifecycle, state)
        .collectLatest { handleReadingDto(it) }
}
