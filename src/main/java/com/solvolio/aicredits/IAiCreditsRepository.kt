/*
 * Contract for an AI credit usage source: an observable cached value, suspending and
 * fire-and-forget refreshes, a forced-refresh flag, and a debug override.
 */
package com.solvolio.aicredits

import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface IAiCreditsRepository {
    fun forceUpdateNextTime()

    suspend fun updateAiUsage(forceUpdateNow: Boolean): AiUsage?

    fun updateAiUsageAsync(forceUpdateNow: Boolean)

    val creditsUsed: StateFlow<AiUsage?>

    suspend fun debugSetUsage(percentageUsed: Double, resetDate: Date)
}
