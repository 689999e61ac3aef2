package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

/**
 * With no key, id falls back to null.
 */
@JsonClass(generateAdapter = true)
internal data class GetPrayerListRequestDto(
    val id: String? = null
)
