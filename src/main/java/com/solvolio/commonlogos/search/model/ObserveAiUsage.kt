/*
 * Collects AI usage while the host lifecycle is at least minLifecycleState, converts each value to
 * a credit-usage DTO, and pushes it only when it differs from the stored one.
 */
package com.solvolio.commonlogos.search.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.ai.usage.AiUsage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchInterop.observeAiUsage(
    aiUsage: Flow<AiUsage>,
    hostLifecycleOwner: LifecycleOwner,
    minLifecycleState: Lifecycle.State,
) {
    aiUsage
        .flowWithLifecycle(hostLifecycleOwner.lifecycle, minLifecycleState)
        .collectLatest { usage ->
            val newDto = newAiCreditUsageDto(usage)
            // Only notify when the credit usage actually changed
            if (newDto != aiCreditUsageDto) {
                // Stored before the request so that a later equal emission is skipped.
                aiCreditUsageDto = newDto
                requestSetAiCreditUsage()
            }
        }
}
