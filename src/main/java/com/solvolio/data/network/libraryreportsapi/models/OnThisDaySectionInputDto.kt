/*
 * Holds an optional limit and next string, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnThisDaySectionInputDto(
    val limit: Int? = null,
    val next: String? = null,
)
