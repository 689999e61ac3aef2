/*
 * Moshi JSON model with a required id and an optional session id.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustToTodayRequestDto(
    val id: String,
    val sessionId: String? = null,
)
