/*
 * Response body carrying an optional list of milestone ranges, null when absent.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMilestonesInRangeResponseDto(
    val milestoneRanges: List<MilestonesInRangeDto>? = null
)
