/*
 * Holds the data that sets up a start marker: readingPlanName is required, and every other field
 * is optional and defaults to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ReadingPlanStartMarkerInitializationDataDto(
    val title: ReadingTitleDto? = null,
    val startDate: Date? = null,
    val sessionInfo: ReadingSessionInfoDto? = null,
    val streakCount: Int? = null,
    val readingPlanName: String,
    val canNavigateToLatestReading: Boolean? = null
)
