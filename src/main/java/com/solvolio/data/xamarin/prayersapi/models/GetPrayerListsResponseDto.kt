package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

/**
 * A missing prayerLists key leaves this null, not an empty list.
 */
@JsonClass(generateAdapter = true)
data class GetPrayerListsResponseDto(
    val prayerLists: List<PrayerListDto>? = null,
)
