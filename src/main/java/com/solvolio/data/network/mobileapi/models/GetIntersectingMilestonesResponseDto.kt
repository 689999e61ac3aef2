/*
 * Response model holding a required milestone list and an optional next string.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetIntersectingMilestonesResponseDto(
    val milestones: List<MilestoneDto>,
    val next: String? = null
)
