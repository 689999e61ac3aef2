/*
 * Carries the reading-portions response: a required minute count plus three optional flags that
 * default to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetBookReadingPortionsResponseDto(
  public val wholeBookMinutes: Int,
  public val hasPageMilestones: Boolean? = null,
  public val hasContentEntries: Boolean? = null,
  public val hasPrecomputedPlan: Boolean? = null,
)
