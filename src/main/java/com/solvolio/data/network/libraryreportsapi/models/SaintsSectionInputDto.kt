/*
 * Carries an optional limit and an optional next string, each null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaintsSectionInputDto(
    val limit: Int? = null,
    val next: String? = null
)
