/*
 * A titled node whose items list holds further BooksSectionItemDto entries, allowing nested
 * sections; all fields default to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSectionNodeItemDto(
    val title: String? = null,
    val subtitle: String? = null,
    val items: List<BooksSectionItemDto>? = null,
    val next: String? = null,
)
