/*
 * Holds an optional frequency mode and an optional list of days to read.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanFrequencyDto(
    val mode: ReadingPlanFrequencyMode? = null,
    val daysToRead: List<DayOfWeek>? = null
)
