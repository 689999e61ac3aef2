/*
 * Request carrying a required resourceId and text, plus an optional language.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParseBibleReferencesInBibleRequestDto(
    val resourceId: String,
    val text: String,
    val language: String? = null
)
