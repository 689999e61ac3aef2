/*
 * Carries a single placeholder string that has a non-null default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPrayerResponseDto(
    val placeholder: String = "",
)
