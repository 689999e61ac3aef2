/*
 * Moshi JSON model pairing an optional prayer list id and prayer.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePrayerRequestDto(
    val prayerListId: String? = null,
    val prayer: PrayerDto? = null
)
