/*
 * Holds an occasion's optional date, venue and service, each defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccasionInfoDto(
    val date: String? = null,
    val venue: String? = null,
    val service: String? = null,
)
