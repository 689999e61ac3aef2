/*
 * Pairs a required events list with an optional nextToken defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCalendarEventsResponseDto(
    val events: List<EventDto>,
    val nextToken: String? = null
)
