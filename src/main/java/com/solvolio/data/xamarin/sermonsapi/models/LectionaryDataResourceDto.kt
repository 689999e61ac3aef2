/*
 * Holds a resource identifier and version, both required, as read from and written to JSON.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryDataResourceDto(
    val id: String,
    val version: String
)
