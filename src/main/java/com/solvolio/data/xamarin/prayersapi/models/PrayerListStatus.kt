/*
 * Prayer list statuses, which Moshi's built-in enum adapter maps by constant name.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PrayerListStatus {
    none,

    remaining,

    complete,

    unknown,
}
