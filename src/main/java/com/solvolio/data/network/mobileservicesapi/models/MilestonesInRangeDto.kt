/*
 * Pairs a nullable milestone list with two nullable Int values, all defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MilestonesInRangeDto(
  public val milestones: List<MilestoneDto>? = null,
  public val indexedOffset: Int? = null,
  public val indexedLength: Int? = null
)
