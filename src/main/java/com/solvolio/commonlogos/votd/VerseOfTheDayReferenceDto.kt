package com.solvolio.commonlogos.votd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Part of a Verse of the Day response.
 */
@JsonClass(generateAdapter = true)
data class VerseOfTheDayReferenceDto(
        @Json(name = "value") val value: String? = null,
        @Json(name = "text") val text: String? = null
)
