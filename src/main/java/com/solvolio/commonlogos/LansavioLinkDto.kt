/*
 * Moshi-generated DTO whose kind, reference and bible fields default to null when absent from the
 * JSON.
 */
package com.solvolio.commonlogos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LansavioLinkDto(
    @Json(name = "kind") val kind: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "bible") val bible: String? = null,
)
