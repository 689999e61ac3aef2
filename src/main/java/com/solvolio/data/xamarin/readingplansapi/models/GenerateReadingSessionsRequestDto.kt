/*
 * Request body for generating reading sessions: resourceId is required, and each other field
 * defaults to null when absent.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingSessionsRequestDto(
    val resourceId: String,
    val templateId: String? = null,
    val startDate: String? = null,
    val daysToRead: List<DayOfWeek>? = null,
    val sessions: List<NewReadingSessionDto>? = null,
)
