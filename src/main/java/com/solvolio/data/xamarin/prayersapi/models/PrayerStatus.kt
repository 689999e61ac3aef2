/*
 * Prayer statuses, serialized by Moshi's built-in enum adapter using constant names.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PrayerStatus {
    scheduled,
    unscheduled,
    answered,
    unknown,
}
