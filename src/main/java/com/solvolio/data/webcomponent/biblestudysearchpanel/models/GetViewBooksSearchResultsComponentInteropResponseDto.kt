/*
 * Response pairing a books search results view with its summary, decoded through Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * When the JSON omits hitsByResourceId, the generated adapter leaves it null.
 */
@JsonClass(generateAdapter = true)
data class GetViewBooksSearchResultsComponentInteropResponseDto(
    val view: BooksSearchResultsViewDto,
    val summary: BooksSearchResultsSummaryDto,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
)
