/*
 * Decoded text result; null when the JSON omits the field.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DecodeLogosUriTextResponseDto(
    val decodedText: String? = null
)
