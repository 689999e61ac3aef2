/*
 * Holds a prior suggestion and required refinement text; language is optional and defaults to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RefineTopicReadingPlanRequestDto(
  public val previousSuggestion: TopicReadingPlanSuggestionDto,
  public val refinement: String,
  public val language: String? = null
)
