/*
 * Fetches All panel results from an AllSearch, then records repository usage on the SearchInterop
 * receiver.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsAllSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsAllSearchResultsComponentInteropResponseDto

// Grouping: `All` panel
//  - Results
internal suspend fun SearchInterop.fetchAllResults(
    allSearch: AllSearch,
    request: GetResultsAllSearchResultsComponentInteropRequestDto
): GetResultsAllSearchResultsComponentInteropResponseDto {
    return allSearch.getResults(request).also {
        // Runs only after getResults returns normally; an exception skips it, and the response is
        // returned unchanged.
        updateRepositoryUsage()
    }
}
