/*
 * Runs the initial search for the chosen kind, stores whether results loaded, and tells the
 * presenter the search is complete unless the response asks for an immediate retry. It then sends
 * a "Search Executed" telemetry event with elapsed time and result figures, and records repository
 * usage last.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceAvailability
import java.util.Locale

suspend fun SearchInterop.initSearchResults(
    searchKind: SearchKind,
    requestDto: GetInitialSearchResultsComponentInteropRequestDto,
    nextSearchId: String,
): GetInitialSearchResultsComponentInteropResponseDto {
    // Taken before dispatch, so the elapsed time also covers the presenter callback and command
    // creation.
    val start = System.currentTimeMillis()
    val responseDto = when (searchKind) {
        SearchKind.ALL -> handleInitAllSearchResultsRequest(requestDto, nextSearchId)
        SearchKind.BIBLE -> handleInitVersifiedSearchResultsRequest(requestDto, nextSearchId)
        SearchKind.BOOKS -> handleInitBooksSearchResultsRequest(requestDto, nextSearchId)
        SearchKind.FACTBOOK -> handleInitFactbookSearchResultsRequest(nextSearchId)
    }
    // The comparison with true turns a null search into false.
    hasLoadedResults = search?.hasResults() == true
    if (responseDto.immediateRetrySearchEngineKind == null) {
        presenter.onInitialSearchComplete()
    }
    val panelSettings = presenter.panelSettings
    val command = searchAppCommandFactory.createFromPanelArguments(panelSettings)
    val parameters = command.getTelemetryParameters().toMutableMap().apply {
        put("UI Location", "Search Panel")
        // Milliseconds become seconds to one decimal, e.g. 2340 ms gives "2.3". Locale.ENGLISH
        // keeps a dot as the separator.
        put("Elapsed Seconds", String.format(Locale.ENGLISH, "%.1f", (System.currentTimeMillis() - start) / 1000f))
        if (!hasLoadedResults) {
            put("Result Count", "0")
        }
        // Only the ALL results are read. A null value or an empty list leaves the ratio key out,
        // which also avoids dividing by zero.
        responseDto.initialSearchResults.all?.resourceResults?.let { resourceResults ->
            val total = resourceResults.size
            if (total > 0) {
                // Results only offered in the bookstore are not licensed
                val licensedCount = resourceResults.count { result ->
                    result.result.resource.availability?.contains(ResourceAvailability.bookstore) ?: false
                }
                // Example: 10 results with 3 marked bookstore give 1 - 0.3 = "0.70".
                put("Licensed Result[s] Ratio", String.format(Locale.ENGLISH, "%.2f", 1.0f - (licensedCount / total.toFloat())))
            }
        }
    }
    TrackerUtility.sendEventWithMap("Search Executed", parameters)
    // Usage is recorded even when no results loaded.
    updateRepositoryUsage()
    return responseDto
}
