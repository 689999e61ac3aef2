/*
 * Groups the optional sections of an initial search response; each defaults to null, so any
 * section may be missing.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InitialSearchResultsDto(
    val all: InitialAllSearchResultsDto? = null,
    val versified: VersifiedSearchResultsDto? = null,
    val books: BooksSearchResultsDto? = null,
    val factbook: FactbookSearchResultsDto? = null
)
