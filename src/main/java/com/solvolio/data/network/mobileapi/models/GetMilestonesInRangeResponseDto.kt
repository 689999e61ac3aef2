/*
 * Response body holding an optional list of milestone ranges, which may be absent or null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetMilestonesInRangeResponseDto(
  public val milestoneRanges: List<MilestonesInRangeDto>?,
)
