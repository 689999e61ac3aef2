/*
 * Holds four optional request sections, all, versified, books and factbook, each null unless set;
 * Moshi builds this class's JSON adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultsComponentInteropRequestDto(
    val all: AllSearchResultsComponentInteropRequestDto? = null,
    val versified: VersifiedSearchResultsComponentInteropRequestDto? = null,
    val books: BooksSearchResultsComponentInteropRequestDto? = null,
    val factbook: FactbookSearchResultsComponentInteropRequestDto? = null,
)
