/*
 * Holds a list of link groups and a next value, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalLettersSectionOutputDto(
    val items: List<LinkGroupDto>? = null,
    val next: String? = null,
)
