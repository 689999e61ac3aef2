/*
 * Optional Int limit and String next, both null by default, with a generated adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorsSectionInputDto(
        val limit: Int? = null,
        val next: String? = null,
)
