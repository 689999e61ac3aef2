/*
 * Fetches Books panel results from a BooksSearch and records repository usage once the response
 * arrives.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsBooksSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsBooksSearchResultsComponentInteropResponseDto

// Grouping: `Books` panel
//  - Results
internal suspend fun SearchInterop.fetchBooksResults(
    booksSearch: BooksSearch,
    request: GetResultsBooksSearchResultsComponentInteropRequestDto
): GetResultsBooksSearchResultsComponentInteropResponseDto {
    return booksSearch.getResults(request).also {
        // Skipped when getResults throws, because also only runs on a value that was returned.
        updateRepositoryUsage()
    }
}
