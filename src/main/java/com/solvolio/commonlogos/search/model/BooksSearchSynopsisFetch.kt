/*
 * Fetches the Books grid synopsis from a BooksSearch, using the same request and response types as
 * the All grid synopsis.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto

// Grouping: `Books` grid
//  - Synopsis
internal suspend fun SearchInterop.fetchBooksSynopsis(
    booksSearch: BooksSearch,
    request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
    return booksSearch.getResultsSynopsis(request).also {
        // Recorded after the synopsis call returns, before the response goes back to the caller.
        updateRepositoryUsage()
    }
}
