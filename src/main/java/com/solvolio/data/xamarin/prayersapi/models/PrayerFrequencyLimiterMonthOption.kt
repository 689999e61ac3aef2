/*
 * Month scheduling choices, which Moshi reads and writes as strings matching the constant names.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PrayerFrequencyLimiterMonthOption {
    dayNumber,
    ordinalWeekday,
    unknown
}
