/*
 * One books-section entry wrapping an optional node and an optional book, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSectionItemDto(
    val node: BooksSectionNodeItemDto? = null,
    val book: BooksSectionBookItemDto? = null,
)
