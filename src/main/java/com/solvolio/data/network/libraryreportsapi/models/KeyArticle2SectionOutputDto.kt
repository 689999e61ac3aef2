/*
 * Response model for a key-article section: link, rich-text content, milestone, read-more text,
 * extra links and isRtl, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyArticle2SectionOutputDto(
    val link: LinkDto? = null,
    val contentRichText: String? = null,
    val milestone: String? = null,
    val readMore: String? = null,
    val extraLinks: List<LinkDto>? = null,
    val isRtl: Boolean? = null
)
