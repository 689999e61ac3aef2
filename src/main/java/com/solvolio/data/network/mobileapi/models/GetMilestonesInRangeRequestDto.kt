/*
 * Request body naming a resource and its version, both required, plus optional text ranges and
 * language.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetMilestonesInRangeRequestDto(
  public val resourceId: String,
  public val resourceVersion: String,
  public val textRanges: List<TextRangeDto>?,
  public val language: String?,
)
