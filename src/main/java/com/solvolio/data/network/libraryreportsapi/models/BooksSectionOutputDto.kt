/*
 * Holds one section response: optional book items, a next string, views and groups, each
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSectionOutputDto(
    val items: List<BooksSectionItemDto>? = null,
    val next: String? = null,
    val views: List<SectionViewDto>? = null,
    val groups: List<BooksSectionGroupDto>? = null
)
