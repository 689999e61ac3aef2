/*
 * A title with a required name and an optional shortName defaulting to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingTitleDto(
    val name: String,
    val shortName: String? = null
)
