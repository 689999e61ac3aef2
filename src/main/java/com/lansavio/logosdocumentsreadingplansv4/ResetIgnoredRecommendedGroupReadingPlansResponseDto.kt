/*
 * Holds a single nullable Int that defaults to null when omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResetIgnoredRecommendedGroupReadingPlansResponseDto(
  public val previousCount: Int? = null,
)
