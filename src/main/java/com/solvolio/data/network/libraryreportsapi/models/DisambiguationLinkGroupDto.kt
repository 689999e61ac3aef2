/*
 * Holds a titled group of links and a next value; each field defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisambiguationLinkGroupDto(
    val title: String? = null,
    val items: List<DisambiguationLinkDto>? = null,
    val next: String? = null,
)
