/*
 * Every field is nullable and defaults to null, so an empty JSON object decodes to all-null
 * values.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalTextDto(
    val text: String? = null,
    val isRtl: Boolean? = null,
    val transliteration: String? = null,
    val info: List<OriginalTextInfoDto>? = null,
    val shouldAutoExpand: Boolean? = null,
)
