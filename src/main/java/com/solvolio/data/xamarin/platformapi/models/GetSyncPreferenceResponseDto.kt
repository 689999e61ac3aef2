package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

/**
 * Response body with one nullable string that defaults to null.
 */
@JsonClass(generateAdapter = true)
data class GetSyncPreferenceResponseDto(
    val value: String? = null
)
