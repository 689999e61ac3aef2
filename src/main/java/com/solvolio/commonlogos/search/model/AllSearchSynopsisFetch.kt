/*
 * Fetches the synopsis for the All grid through AllSearch, then updates repository usage on the
 * SearchInterop receiver.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto

// Grouping: `All` Grid
//  - Synopsis
internal suspend fun SearchInterop.fetchAllSynopsis(
    allSearch: AllSearch,
    request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
    return allSearch.getResultsSynopsis(request).also {
        // also passes the synopsis response through untouched, so callers get exactly what
        // getResultsSynopsis produced.
        updateRepositoryUsage()
    }
}
