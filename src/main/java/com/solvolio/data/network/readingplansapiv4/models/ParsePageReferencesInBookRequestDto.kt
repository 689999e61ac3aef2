/*
 * Holds a resource id, text and optional language, which defaults to null, for Moshi JSON.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsePageReferencesInBookRequestDto(
    val resourceId: String,
    val text: String,
    val language: String? = null
)
