/*
 * Holds session progress counts plus an optional remaining length, defaulting to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionIncompleteDataDto(
    val completedReadings: Int,
    val totalReadings: Int,
    val remainingSessionLengthMinutes: Int? = null,
)
