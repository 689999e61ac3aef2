/*
 * Holds one required, non-nullable Int, totalReadings, with no default.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionDoneDataDto(
    val totalReadings: Int
)
