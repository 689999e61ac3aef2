/*
 * Stop request body with optional onAirId and presentationGroupId, both null by default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopPresentationRequestDto(
    val onAirId: String? = null,
    val presentationGroupId: Int? = null
)
