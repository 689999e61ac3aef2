/*
 * Holds optional journals section inputs: limit, linkLimit and next, all defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JournalsSectionInputDto(
    val limit: Int? = null,
    val linkLimit: Int? = null,
    val next: String? = null
)
