/*
 * Scheduling data for a prayer: limiter and dates default to null, and both selected flags are
 * required.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerFrequencyDto(
  val limiter: PrayerFrequencyLimiterDto? = null,
  val startDateSelected: Boolean,
  val startDate: String? = null,
  val endDateSelected: Boolean,
  val endDate: String? = null
)
