package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * All four properties are required and none has a default.
 */
@JsonClass(generateAdapter = true)
data class TopicReadingPlanSuggestionDto(
        val title: String,
        val query: String,
        val resourceId: String,
        val sessions: List<TopicReadingPlanSuggestionSessionDto>
)
