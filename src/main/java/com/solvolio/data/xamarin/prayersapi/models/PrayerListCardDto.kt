/*
 * A display summary of one prayer list. Only day has a default, so every other field must be
 * passed when the card is constructed.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerListCardDto(
    val documentId: String,
    val title: String,
    val status: PrayerListStatus,
    val day: String? = null,
    val isToday: Boolean,
    val prayers: List<String>,
    val moreCount: Int
)
