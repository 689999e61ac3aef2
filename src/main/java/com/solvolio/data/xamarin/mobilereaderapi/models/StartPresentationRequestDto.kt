/*
 * Request body with optional onAirId and presentationGroupId, both null by default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartPresentationRequestDto(
    val onAirId: String? = null,
    val presentationGroupId: Int? = null
)
