/*
 * Holds a section's link, rich text and extra links; every field defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyArticleSectionOutputDto(
    val link: LinkDto? = null,
    val contentRichText: String? = null,
    val extraLinks: List<LinkDto>? = null,
)
