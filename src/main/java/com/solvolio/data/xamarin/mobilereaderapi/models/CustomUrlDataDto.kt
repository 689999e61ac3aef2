/*
 * Holds a URL scheme, segment and optional string parameters for Moshi serialization.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomUrlDataDto(
    val scheme: String,
    val segment: String,
    val parameters: Map<String, String>? = null
)
