package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookSearchResultsComponentInteropRequestDto

class SearchInterop {

    companion object

    /**
     * Only the first non-null sub-request in this order is answered, and any others set on the
     * same request are ignored. If none of the known fields is set, the result is a failure saying
     * an interop update is required.
     */
    private suspend fun handleBooksSearchResultsRequest(booksSearch: BooksSearch, request: BooksSearchResultsComponentInteropRequestDto) : Result<String?> =
        when {
            request.getGroups != null -> {
                val getGroups = request.getGroups!!
                // A request that names a different search id gets a successful null result instead
                // of an error. This search is never fetched for it.
                if (booksSearch.searchId == getGroups.searchId) {
                    val next = getGroups.next
                    val viewSettings = getGroups.viewSettings
                    tryCatch { fetchGroups(booksSearch, next, viewSettings) }
                } else
                    Result.success(null)
            }
            request.getResults != null -> {
                val getResults = request.getResults!!
                if (booksSearch.searchId == getResults.searchId) {
                    tryCatch { fetchResults(booksSearch, getResults) }
                } else
                    Result.success(null)
            }
            request.getResultsSynopsisV2 != null -> {
                val getResultsSynopsisV2 = request.getResultsSynopsisV2!!
                if (booksSearch.searchId == getResultsSynopsisV2.searchId) {
                    tryCatch { fetchResultsSynopsisV2(booksSearch, getResultsSynopsisV2) }
                } else
                    Result.success(null)
            }
            request.getResultSummary != null -> {
                val getResultSummary = request.getResultSummary!!
                if (booksSearch.searchId == getResultSummary.searchId) {
                    tryCatch { fetchResultSummary(booksSearch, getResultSummary) }
                } else
                    Result.success(null)
            }
            request.getView != null -> {
                val getView = request.getView!!
                if (booksSearch.searchId == getView.searchId) {
                    val viewSettings = getView.viewSettings
                    tryCatch { fetchView(booksSearch, viewSettings) }
                } else
                    Result.success(null)
            }
            else ->
                Result.failure(IllegalStateException("Interop update required"))
        }

    /**
     * Follows the same rules as the books handler, but results are the only sub-request understood
     * here.
     */
    private suspend fun handleFactbookSearchResultsRequest(factbookSearch: FactbookSearch, request: FactbookSearchResultsComponentInteropRequestDto) : Result<String?> =
        when {
            request.getResults != null -> {
                val getResults = request.getResults!!
                if (factbookSearch.searchId == getResults.searchId) {
                    tryCatch { fetchFactbookResults(factbookSearch, getResults) }
                } else
                    Result.success(null)
            }
            else ->
                Result.failure(IllegalStateException("Interop update required"))
        }

}
