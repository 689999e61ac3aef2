/*
 * Carries one calendar's required id, title and kind, plus an optional holiday region and opt-out
 * flag.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarDto(
    val id: String,
    val title: String,
    val kind: String,
    val defaultHolidayRegion: String? = null,
    val isOptOut: Boolean? = null
)
