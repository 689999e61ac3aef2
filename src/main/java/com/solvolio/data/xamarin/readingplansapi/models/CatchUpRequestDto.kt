/*
 * Moshi JSON model; its generated adapter requires id, which has no default.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatchUpRequestDto(
    val id: String,
)
