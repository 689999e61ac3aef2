/*
 * Response body holding an optional prayer list, null by default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPrayerListResponseDto(
    val prayerList: PrayerListDto? = null
)
