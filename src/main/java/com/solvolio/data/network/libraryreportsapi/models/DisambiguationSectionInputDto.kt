/*
 * Request input holding a link limit and a next value, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisambiguationSectionInputDto(
    val linkLimit: Int? = null,
    val next: String? = null,
)
