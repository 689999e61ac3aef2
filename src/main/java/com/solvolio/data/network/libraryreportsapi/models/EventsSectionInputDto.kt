/*
 * Request body for an events section: limits on three kinds of links, a flag for reference groups,
 * and a continuation string.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsSectionInputDto(
    val mainLinkLimit: Int? = null,
    val mentionLinkLimit: Int? = null,
    val otherLinkLimit: Int? = null,
    val includeReferenceGroups: Boolean? = null,
    val next: String? = null,
)
