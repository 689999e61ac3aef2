/*
 * Moshi wire model holding one optional result set for each way of grouping book search results;
 * all six properties default to null, so JSON may supply any subset of them.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewDto(
    val none: BooksSearchResultsViewGroupByNoneDto? = null,
    val book: BooksSearchResultsViewGroupByBookDto? = null,
    val author: BooksSearchResultsViewGroupByMetadataDto? = null,
    val type: BooksSearchResultsViewGroupByMetadataDto? = null,
    val series: BooksSearchResultsViewGroupByMetadataDto? = null,
    val libraryLocation: BooksSearchResultsViewGroupByLibraryLocationDto? = null,
)
