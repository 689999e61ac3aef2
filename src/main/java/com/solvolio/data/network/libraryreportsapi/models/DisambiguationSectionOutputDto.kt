/*
 * Wraps a section's list of link groups, which defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisambiguationSectionOutputDto(
    val items: List<DisambiguationLinkGroupDto>? = null,
)
