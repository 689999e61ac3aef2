/*
 * Holds a start date, the days to read and a notification time, each optional and null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionScheduleDto(
    val startDate: String? = null,
    val daysToRead: List<DayOfWeek>? = null,
    val notificationTime: String? = null,
)
