/*
 * Holds error code strings, and codes defaults to null when omitted.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionErrorDto(
    val codes: List<String>? = null
)
