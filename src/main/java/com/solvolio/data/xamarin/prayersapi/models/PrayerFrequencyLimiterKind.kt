/*
 * Period units that Moshi's built-in enum adapter matches by these lowercase constant names.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PrayerFrequencyLimiterKind {
    day,
    week,
    month,
    year,
    unknown
}
