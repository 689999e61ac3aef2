/*
 * Fetches one resource's results from a versified search, then records repository usage before
 * returning the response, so callers get both steps in a single suspend call.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind

internal suspend fun SearchInterop.getResourceResultsAndUpdateUsage(
    search: VersifiedSearch,
    resourceId: String,
    nextResultsHandlerDto: String,
    resultsViewKind: VersifiedSearchResultsViewKind,
): GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto {
    val response =
        search.getResourceResults(
            resourceId,
            nextResultsHandlerDto,
            resultsViewKind,
        )
    // Runs only after the fetch returns, so a fetch that throws leaves usage unrecorded.
    updateRepositoryUsage()
    return response
}
