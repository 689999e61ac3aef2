/*
 * Wraps a required suggestion with an optional isUnchanged flag that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RefineTopicReadingPlanResponseDto(
  public val suggestion: TopicReadingPlanSuggestionDto,
  public val isUnchanged: Boolean? = null
)
