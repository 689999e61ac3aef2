/*
 * Fetches Books result groups from a BooksSearch and records repository usage on the SearchInterop
 * receiver afterwards.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetGroupsBooksSearchResultsComponentInteropResponseDto

//  - Groups
internal suspend fun SearchInterop.fetchBooksGroups(
    booksSearch: BooksSearch,
    next: String?,
    viewSettings: BooksSearchResultsViewSettingsDto
): GetGroupsBooksSearchResultsComponentInteropResponseDto {
    // next may be null; it and viewSettings go to getGroups unchanged.
    return booksSearch.getGroups(next, viewSettings).also {
        updateRepositoryUsage()
    }
}
