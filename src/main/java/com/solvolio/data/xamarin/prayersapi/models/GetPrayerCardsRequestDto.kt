/*
 * Request body holding an optional list of card ids and an optional limit, both null by default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPrayerCardsRequestDto(
    val ids: List<String>? = null,
    val limit: Int? = null
)
