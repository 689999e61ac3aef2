/*
 * Response body holding an optional PrayerListDto, which is null by default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePrayerListResponseDto(
  val prayerList: PrayerListDto? = null
)
