/*
 * Carries four nullable fields, each defaulting to null, that Moshi maps to and from one JSON
 * object.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerFrequencyLimiterMonthDto(
    val option: PrayerFrequencyLimiterMonthOption? = null,
    val dayOfMonth: Int? = null,
    val ordinalDayInMonth: Int? = null,
    val dayOfWeekInMonth: PrayerFrequencyDayOfWeek? = null
)
