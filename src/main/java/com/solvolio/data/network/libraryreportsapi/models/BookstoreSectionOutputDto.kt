package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Output object for a bookstore section.
 * @param items Bookstore products in the section.
 * @param next Value pointing to the next fetch, if any.
 */
@JsonClass(generateAdapter = true)
data class BookstoreSectionOutputDto(
    val items: List<BookstoreProductDto>? = null,
    val next: String? = null,
)
