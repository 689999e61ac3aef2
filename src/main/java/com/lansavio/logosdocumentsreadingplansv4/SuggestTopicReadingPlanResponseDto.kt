/*
 * Wraps one non-null suggestion, converted to and from JSON by
 * SuggestTopicReadingPlanResponseDtoJsonAdapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestTopicReadingPlanResponseDto(
        val suggestion: TopicReadingPlanSuggestionDto
)
