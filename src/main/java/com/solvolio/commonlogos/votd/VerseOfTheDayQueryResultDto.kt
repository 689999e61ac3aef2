/*
 * Wraps a list of verse-of-the-day items; an absent items key yields an empty list.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerseOfTheDayQueryResultDto(
    @Json(name = "items") val items: List<VerseOfTheDayDto> = emptyList(),
)
