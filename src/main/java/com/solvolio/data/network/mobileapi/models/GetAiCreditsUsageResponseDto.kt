/*
 * Models the AI credits usage response: freeUsesRemaining is required, and the other three
 * properties default to null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class GetAiCreditsUsageResponseDto(
    val percentageUsed: Double? = null,
    val resetDate: Date? = null,
    val freeUsesRemaining: Map<String, Int>,
    val freeUseAllocations: List<FreeUseAllocationGroupDto>? = null,
)
