/*
 * Holds one verse of the day record as Moshi reads it from JSON, with nullable scalar fields and
 * non-null lists.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter, and a missing key leaves null or an empty list.
 */
@JsonClass(generateAdapter = true)
data class VerseOfTheDayDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "reference") val reference: VerseOfTheDayReferenceDto? = null,
    @Json(name = "bibleVersion") val bibleVersion: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "dates") val dates: List<String> = emptyList(),
    @Json(name = "files") val files: List<VerseOfTheDayFileDto> = emptyList(),
    @Json(name = "shareUris") val shareUris: List<String> = emptyList()
)
