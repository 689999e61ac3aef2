/*
 * Fetches a books-search result summary from the given BooksSearch and, once it returns, records
 * repository usage on the SearchInterop receiver before handing the response back unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropResponseDto

internal suspend fun SearchInterop.getBooksResultSummary(
    booksSearch: BooksSearch,
    requestDto: GetResultSummarySearchResultsComponentInteropRequestDto
): GetResultSummarySearchResultsComponentInteropResponseDto {
    // The also block runs only after getResultSummary returns normally, so a thrown exception
    // skips updateRepositoryUsage.
    return booksSearch.getResultSummary(requestDto).also {
        updateRepositoryUsage()
    }
}
