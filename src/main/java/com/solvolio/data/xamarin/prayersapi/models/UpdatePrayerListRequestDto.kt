/*
 * Carries a prayer list's id and title; either may be null or omitted.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePrayerListRequestDto(
    val id: String? = null,
    val title: String? = null,
)
