/*
 * Holds an optional session length and two optional reading counts, each defaulting to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingSessionInfoDto(
    val sessionLengthMinutes: Long? = null,
    val completedReadings: Int? = null,
    val totalReadings: Int? = null
)
