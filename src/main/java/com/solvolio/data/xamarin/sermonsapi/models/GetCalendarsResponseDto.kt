/*
 * One page of calendars, with nextToken defaulting to null when omitted.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCalendarsResponseDto(
  val calendars: List<CalendarDto>,
  val nextToken: String? = null,
)
