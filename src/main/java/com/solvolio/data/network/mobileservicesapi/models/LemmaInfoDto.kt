/*
 * Only reference has neither a nullable type nor a default, so every instance needs one; the other
 * properties default to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LemmaInfoDto(
    val reference: String,
    val text: String? = null,
    val isRtl: Boolean? = null,
    val transliteration: String? = null,
    val gloss: String? = null,
)
