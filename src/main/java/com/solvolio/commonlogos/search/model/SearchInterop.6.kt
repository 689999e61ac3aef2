package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchResultsComponentInteropRequestDto

class SearchInterop(
        private val presenter: ISearchPresenter
) {
    private var search: ISearch? = null

    private suspend fun handleSearchResultsRequest(request: SearchResultsComponentInteropRequestDto): Result<String?> {
        // Results that were first fetched online can't be continued while the device is offline.
        if (presenter.isSearchResultsOnline == true && isOnline().not()) {
            return Result.failure(
                    IllegalStateException("The device is offline, but initial results were fetched when online.")
            )
        }

        // Branches are tried in a fixed order. A present request whose search type doesn't match
        // the current search falls through to the next branch, not to a failure.
        request.all?.let { allSearchResultsRequest ->
            (search as? AllSearch)?.let { allSearch ->
                return handleAllSearchResultsRequest(allSearch, allSearchResultsRequest)
            }
        }

        request.books?.let { booksSearchResultsRequest ->
            (search as? BooksSearch)?.let { booksSearch ->
                return handleBooksSearchResultsRequest(booksSearch, booksSearchResultsRequest)
            }
        }

        request.versified?.let { versifiedSearchResultsRequest ->
            (search as? VersifiedSearch)?.let { versifiedSearch ->
                return handleVersifiedSearchResultsRequest(versifiedSearch, versifiedSearchResultsRequest)
            }
        }

        request.factbook?.let { factbookSearchResultsRequest ->
            (search as? FactbookSearch)?.let { factbookSearch ->
                return handleFactbookSearchResultsRequest(factbookSearch, factbookSearchResultsRequest)
            }
        }

        // Also reached when the current search is null, so every request fails until a search is
        // set.
        return Result.failure(IllegalStateException("Interop update required"))
    }

    private suspend fun handleAllSearchResultsRequest(
            allSearch: AllSearch,
            request: AllSearchResultsComponentInteropRequestDto
    ): Result<String?> {
        // Requests for a search other than the current one are answered with an empty result.
        return when {
            request.getResults != null -> {
                request.getResults!!.let { getResultsRequest ->
                    if (allSearch.searchId != getResultsRequest.searchId) {
                        return Result.success(null)
                    }

                    tryCatch { allSearch.getResults(getResultsRequest) }
                }
            }

            request.getCards != null -> {
                request.getCards!!.let { getCardsRequest ->
                    if (allSearch.searchId != getCardsRequest.searchId) {
                        return Result.success(null)
                    }

                    // Only the search id is used from this request; no other fields are passed on.
                    tryCatch { allSearch.getCards() }
                }
            }

            request.getResultsSynopsisV2 != null -> {
                request.getResultsSynopsisV2!!.let { getResultsSynopsisRequestV2 ->
                    if (allSearch.searchId != getResultsSynopsisRequestV2.searchId) {
                        return Result.success(null)
                    }
                    tryCatch { allSearch.getResultsSynopsisV2(getResultsSynopsisRequestV2) }
                }
            }

            request.getResultSummary != null -> {
                request.getResultSummary!!.let { getResultSummaryRequest ->
                    if (allSearch.searchId != getResultSummaryRequest.searchId) {
                        return Result.success(null)
                    }

                    tryCatch { allSearch.getResultSummary(getResultSummaryRequest) }
                }
            }

            else -> Result.failure(IllegalStateException("Interop update required"))
        }
    }

    companion object
}
