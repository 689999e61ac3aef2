/*
 * Holds one file entry of a verse of the day as read from JSON; every property has a default, so
 * absent keys fall back to null or 0.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerseOfTheDayFileDto(
    @Json(name = "layout") val layout: String? = null,
    @Json(name = "branding") val branding: String? = null,
    @Json(name = "mediaType") val mediaType: String? = null,
    @Json(name = "byteCount") val byteCount: Int = 0,
    @Json(name = "width") val width: Int = 0,
    @Json(name = "height") val height: Int = 0,
    @Json(name = "uri") val uri: String? = null,
)
