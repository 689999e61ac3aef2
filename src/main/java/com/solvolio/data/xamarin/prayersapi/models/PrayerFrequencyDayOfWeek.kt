package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

/**
 * Days in Calendar.DAY_OF_WEEK order, starting at Sunday, so entries[dayOfWeek - 1] is that day.
 */
@JsonClass(generateAdapter = false)
enum class PrayerFrequencyDayOfWeek {
    sunday,
    monday,
    tuesday,
    wednesday,
    thursday,
    friday,
    saturday,
    unknown
}
