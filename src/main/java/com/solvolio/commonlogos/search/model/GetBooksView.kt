/*
 * Asks the given BooksSearch for a results view built from the view settings, then records
 * repository usage on the SearchInterop receiver and returns the response unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetViewBooksSearchResultsComponentInteropResponseDto

internal suspend fun SearchInterop.getBooksView(
    booksSearch: BooksSearch,
    viewSettingsDto: BooksSearchResultsViewSettingsDto
): GetViewBooksSearchResultsComponentInteropResponseDto {
    // Usage is recorded only after getView returns, never when it throws.
    return booksSearch.getView(viewSettingsDto).also {
        updateRepositoryUsage()
    }
}
