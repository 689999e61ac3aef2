/*
 * Pairs the credit usage and free-use counts returned by one usage update.
 */
package com.solvolio.data.ai.usage

data class AiUsageResult(
    val creditsUsed: AiUsage?,
    val freeUsesRemaining: FreeUsesRemaining?
)
