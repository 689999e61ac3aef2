/*
 * Request naming a reading plan, with an optional session id defaulting to null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingSessionRequestDto(
    val readingPlanId: String,
    val sessionId: String? = null
)
