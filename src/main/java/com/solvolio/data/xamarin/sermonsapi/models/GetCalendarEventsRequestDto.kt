/*
 * Holds a calendar events request: an id that must be present, plus six optional fields that
 * default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCalendarEventsRequestDto(
    val id: String,
    val defaultHolidayRegion: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val language: String? = null,
    val limit: Int? = null,
    val nextToken: String? = null
)
