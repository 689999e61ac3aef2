package com.solvolio.data.ai.usage

import java.util.Date
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository interface for accessing and managing AI credits.
 *
 * This repository provides flow-based access to the current AI usage and free uses remaining,
 * and allows updating the usage information.
 */
interface IAiCreditsRepository {
    /**
     * A StateFlow emitting the most recent AiUsage.
     * Can be null if no data is available.
     */
    val creditsUsed: StateFlow<AiUsage?>

    /**
     * A StateFlow emitting the most recent FreeUsesRemaining.
     * Can contain null values if no data is available.
     */
    val freeUsesRemaining: StateFlow<FreeUsesRemaining?>

    /**
     * Asynchronously updates the AI usage and free uses remaining information.
     *
     * @param forceUpdateNow If true, bypasses any caching and forces an immediate update.
     *                       Default is false.
     */
    fun updateAiUsageAsync(forceUpdateNow: Boolean = false)

    /**
     * Updates the AI usage and free uses remaining information.
     *
     * @param forceUpdateNow If true, bypasses any caching and forces an immediate update.
     * @return The result of the update operation.
     */
    suspend fun updateAiUsage(forceUpdateNow: Boolean): AiUsageResult

    /**
     * Sets the next update to be forced regardless of the automatic caching.
     */
    fun forceUpdateNextTime()

    /**
     * Deducts one free use from the specified feature locally without making an API call.
     *
     * @param featureId The feature ID to deduct one use from.
     */
    fun deductFreeUseLocally(featureId: String)

    /**
     * DEBUG: Sets the usage percentage and reset date explicitly.
     * Only use for debugging purposes.
     */
    suspend fun debugSetUsage(percentageUsed: Double, resetDate: Date?)
}
