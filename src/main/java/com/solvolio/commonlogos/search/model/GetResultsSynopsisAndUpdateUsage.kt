/*
 * Fetches a results synopsis for the given request, then records repository usage and returns the
 * synopsis unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto

internal suspend fun SearchInterop.getResultsSynopsisAndUpdateUsage(
    search: VersifiedSearch,
    request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto,
): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
    val response = search.getResultsSynopsis(request)
    // Comes after the fetch, so a failed synopsis request leaves usage untouched.
    updateRepositoryUsage()
    return response
}
