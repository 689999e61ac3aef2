/*
 * Holds an optional limit and next value, each null when omitted from JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CounselingMonographsSectionInputDto(
    val limit: Int? = null,
    val next: String? = null,
)
