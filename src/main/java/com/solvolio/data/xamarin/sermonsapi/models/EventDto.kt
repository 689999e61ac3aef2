/*
 * Holds an event title and its start and end dates as plain strings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventDto(
  public val title: String,
  public val startDate: String,
  public val endDate: String,
)
