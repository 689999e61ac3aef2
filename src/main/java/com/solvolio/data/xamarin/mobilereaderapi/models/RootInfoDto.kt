/*
 * Models a JSON object with a required reference and four optional fields, each defaulting to
 * null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RootInfoDto(
    val reference: String,
    val text: String? = null,
    val isRtl: Boolean? = null,
    val transliteration: String? = null,
    val gloss: String? = null,
)
