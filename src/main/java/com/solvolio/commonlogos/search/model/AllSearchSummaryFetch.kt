/*
 * Fetches the All panel result summary from an AllSearch and records repository usage on the
 * receiver afterwards.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropResponseDto

// Grouping: `All` panel
//  - Summary
internal suspend fun SearchInterop.fetchAllSummary(
    allSearch: AllSearch,
    request: GetResultSummarySearchResultsComponentInteropRequestDto
): GetResultSummarySearchResultsComponentInteropResponseDto {
    return allSearch.getResultSummary(request).also {
        // Called after getResultSummary completes; if that call throws, usage is not recorded.
        updateRepositoryUsage()
    }
}
