/*
 * Moshi data class in which only reference is required; the other four properties default to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RootInfoDto(
    val reference: String,
    val text: String? = null,
    val isRtl: Boolean? = null,
    val transliteration: String? = null,
    val gloss: String? = null,
)
