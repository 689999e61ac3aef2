package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Response holding text with encoded logos URIs.
 */
@JsonClass(generateAdapter = true)
data class EncodeLogosUriTextResponseDto (

    val encodedText: String? = null
)
