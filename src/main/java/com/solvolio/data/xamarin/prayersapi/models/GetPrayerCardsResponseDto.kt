/*
 * Response body holding an optional list of prayer cards, which is null by default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPrayerCardsResponseDto(
    val prayerCards: List<PrayerListCardDto>? = null
)
