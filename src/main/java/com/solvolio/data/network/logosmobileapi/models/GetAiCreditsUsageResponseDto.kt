/*
 * AI credit usage read from JSON: optional percentage and reset date, plus required per-key
 * free-use counts.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class GetAiCreditsUsageResponseDto(
    val percentageUsed: Double? = null,
    val resetDate: Date? = null,
    val freeUsesRemaining: Map<String, Int>
)
