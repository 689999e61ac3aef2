/*
 * Moshi JSON response holding one required url string.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateLogosUrlResponseDto(
    val url: String,
)
