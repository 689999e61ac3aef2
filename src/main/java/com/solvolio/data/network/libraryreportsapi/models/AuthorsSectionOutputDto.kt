/*
 * Holds a nullable list of author entries and a nullable next string, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorsSectionOutputDto(
    val items: List<AuthorInfoDto>? = null,
    val next: String? = null,
)
