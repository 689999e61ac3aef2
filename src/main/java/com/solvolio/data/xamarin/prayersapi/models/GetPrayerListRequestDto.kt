/*
 * Request body holding an optional prayer list id, null by default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPrayerListRequestDto(
    val id: String? = null
)
