/*
 * Response body with a single non-null placeholder string that has a default value.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePrayerResponseDto(
  val placeholder: String = ""
)
