/*
 * Holds a nullable invalid flag, a list of reference strings and a minute count, each defaulting
 * to null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsePageReferencesInBookResponseDto(
    val invalid: Boolean? = null,
    val references: List<String>? = null,
    val minutes: Int? = null
)
