/*
 * A session with an optional title, defaulting to null, and a required list of BibleReferenceDto.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicReadingPlanSuggestionSessionDto(
        val title: String? = null,
        val references: List<BibleReferenceDto>
)
