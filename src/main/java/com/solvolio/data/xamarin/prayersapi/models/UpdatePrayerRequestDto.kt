/*
 * Request body pairing an optional list id with an optional PrayerDto.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePrayerRequestDto(
  val prayerListId: String? = null,
  val prayer: PrayerDto? = null
)
