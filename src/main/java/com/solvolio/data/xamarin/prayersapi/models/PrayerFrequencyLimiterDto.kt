/*
 * Carries five nullable fields, each defaulting to null, that Moshi reads from and writes to one
 * JSON object by property name.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerFrequencyLimiterDto(
    val kind: PrayerFrequencyLimiterKind? = null,
    val week: PrayerFrequencyLimiterWeekDto? = null,
    val month: PrayerFrequencyLimiterMonthDto? = null,
    val year: PrayerFrequencyLimiterYearDto? = null,
    val recurrenceInterval: Int? = null
)
