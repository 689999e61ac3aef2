/*
 * Keeps the web component's AI credit usage in step with a usage flow, collecting only while the
 * lifecycle is at least observingActiveState. Each value becomes an AiCreditUsageDto, and a null
 * usage maps to 0 percent with no reset date. collectLatest cancels any unfinished handling of an
 * older value once a newer one arrives.
 */
package com.solvolio.aiassistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.webcomponent.aiassistantpanel.models.AiCreditUsageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiAssistantInterop.observeLatestAiUsage(
    aiUsage: Flow<AiUsage?>,
    lifecycleOwner: LifecycleOwner,
    observingActiveState: Lifecycle.State,
) {
    aiUsage.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = observingActiveState
    ).collectLatest { aiUsage ->
        // Map the `AiUsage` model to its DTO and push any changes to the web component.
        val newAiUsageDto = AiCreditUsageDto(
            percentageUsed = aiUsage?.percentageUsedDisplay() ?: 0,
            resetDate = aiUsage?.resetDate,
            freeUsesRemainingByMode = freeUsesRemainingByMode,
        )

        // Values equal to the stored one are skipped to avoid redundant host updates, and the
        // field is set before updateHostPlatformState runs.
        if (newAiUsageDto != aiCreditUsage) {
            aiCreditUsage = newAiUsageDto
            updateHostPlatformState()
        }
    }
}
