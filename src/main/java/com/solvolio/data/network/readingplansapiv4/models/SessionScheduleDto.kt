/*
 * Moshi-serializable reading schedule with an optional start date, reading days and notification
 * time.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass
import com.lansavio.logosdocumentsreadingplansv4.DayOfWeek

@JsonClass(generateAdapter = true)
data class SessionScheduleDto(
    val startDate: String? = null,
    val daysToRead: List<DayOfWeek>? = null,
    val notificationTime: String? = null
)
