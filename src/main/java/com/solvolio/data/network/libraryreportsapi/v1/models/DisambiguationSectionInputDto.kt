/*
 * Moshi-serialisable request model whose two fields are both optional.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisambiguationSectionInputDto(
    val linkLimit: Int? = null,
    val next: String? = null,
)
