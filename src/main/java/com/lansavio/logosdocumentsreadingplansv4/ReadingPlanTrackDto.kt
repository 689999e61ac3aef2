/*
 * Holds an optional list of reference strings, null when the key is omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTrackDto(
    val references: List<String>? = null,
)
