/*
 * Holds an optional list of reference strings.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTrackDto(
    val references: List<String>? = null,
)
