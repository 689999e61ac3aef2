/*
 * Holds an optional prayer list id and prayer, both defaulting to null.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPrayerRequestDto(
    val prayerListId: String? = null,
    val prayer: PrayerDto? = null,
)
