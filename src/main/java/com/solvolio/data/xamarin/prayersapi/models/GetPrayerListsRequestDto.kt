/*
 * Holds the optional id list and result limit sent when asking for prayer lists.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPrayerListsRequestDto(
    val ids: List<String>? = null,
    val limit: Int? = null,
)
