/*
 * Holds an optional list title, null when absent from the JSON.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePrayerListRequestDto(
    val title: String? = null,
)
