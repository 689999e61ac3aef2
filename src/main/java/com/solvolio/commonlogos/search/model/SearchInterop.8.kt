package com.solvolio.commonlogos.search.model

import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchEngineKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnMobileScrollComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenInAiAssistantInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsComponentInteropRequestDto
import com.solvolio.utility.navigation.AiAssistantAppCommand
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

// Handlers that turn interop requests into search actions.
class SearchInterop @AssistedInject constructor(
    @Assisted val presenter: ISearchPresenter,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
) {
    companion object

    /**
     * Exactly one sub-request is served, checked in the order below. A request with none of them
     * set fails with "Interop update required".
     */
    private suspend fun handleVersifiedSearchResultsRequest(
        versifiedSearch: VersifiedSearch,
        request: VersifiedSearchResultsComponentInteropRequestDto,
    ): Result<String?> =
        when {
            request.getResourceGroups != null -> {
                val getResourceGroupsRequest = request.getResourceGroups!!

                // A request naming a different search id gets success with null rather than an
                // error, so answers meant for another search are dropped quietly.
                if (versifiedSearch.searchId != getResourceGroupsRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResourceGroups(
                            sourceTag = getResourceGroupsRequest.next,
                            views = getResourceGroupsRequest.viewKind,
                        )
                    }
                }
            }

            request.getResourceResults != null -> {
                val getResourceResultsRequest = request.getResourceResults!!

                if (versifiedSearch.searchId != getResourceResultsRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResourceResults(
                            resourceId = getResourceResultsRequest.resourceId,
                            sourceTag = getResourceResultsRequest.next,
                            views = getResourceResultsRequest.viewKind,
                        )
                    }
                }
            }

            // sortKind and selectionSegment are optional, and an absent value reaches getView as
            // null.
            request.getView != null -> {
                val getViewRequest = request.getView!!

                if (versifiedSearch.searchId != getViewRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getView(
                            resourceId = getViewRequest.resourceId,
                            viewId = getViewRequest.viewId,
                            sourceTag = getViewRequest.next,
                            cursorKind = getViewRequest.sortKind?.toCursorKind(),
                            selectionSegment = getViewRequest.selectionSegment?.toRange()?.nullIfContentIdUnspecified(),
                        )
                    }
                }
            }

            request.getResultsSynopsisV2 != null -> {
                val getResultsSynopsisV2Request = request.getResultsSynopsisV2!!

                if (versifiedSearch.searchId != getResultsSynopsisV2Request.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResultsSynopsisV2(
                            next = getResultsSynopsisV2Request.next,
                            sortKind = getResultsSynopsisV2Request.sortKind?.toCursorKind(),
                        )
                    }
                }
            }

            else -> Result.failure(IllegalStateException("Interop update required"))
        }


    private suspend fun handleChangeSearchEngineKind(request: ChangeSearchEngineKindInteropRequestDto): Result<String?> {
        // When offline, the requested engine kind is not applied and requestStartSearch runs
        // instead. The result is success on both paths.
        if (!isOnline()) {
            requestStartSearch()
        } else {
            // Every engine kind other than semantic, including any added later, maps to LEXICAL.
            val mode = if (request.searchEngineKind == SearchEngineKind.semantic) {
                SearchMode.SEMANTIC
            } else {
                SearchMode.LEXICAL
            }
            presenter.onInteropRequestChangeSearchMode(mode)
        }

        return Result.success(null)
    }

    private suspend fun handleChangeSearchKind(request: ChangeSearchKindInteropRequestDto): Result<String?> {
        // An unrecognised kind returns failure from inside the when, so the presenter is never
        // called for it.
        val searchKindSelectionData = when (request.searchKind) {
            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.all -> {
                SearchKindSelectionData(kind = SearchKind.ALL)
            }

            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible -> {
                // useSemanticEngine is nullable, and null counts the same as false, giving
                // LEXICAL.
                val mode = if (request.useSemanticEngine == true) {
                    SearchMode.SEMANTIC
                } else {
                    SearchMode.LEXICAL
                }
                SearchKindSelectionData(
                    kind = SearchKind.BIBLE,
                    searchMode = mode,
                )
            }

            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.books -> {
                val mode = if (request.useSemanticEngine == true) {
                    SearchMode.SEMANTIC
                } else {
                    SearchMode.LEXICAL
                }
                // Only the books kind sets resourceListType, and it is always ALL.
                SearchKindSelectionData(
                    kind = SearchKind.BOOKS,
                    resourceListType = ResourceListType.ALL,
                    searchMode = mode,
                )
            }

            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.factbook -> {
                SearchKindSelectionData(kind = SearchKind.FACTBOOK)
            }

            else -> return Result.failure(IllegalStateException("Received unsupported search kind."))
        }

        // This is reached only for all, bible, books and factbook.
        presenter.onInteropRequestSearch(searchKindSelectionData)

        return Result.success(null)
    }

    private fun handleOnMobileScroll(request: OnMobileScrollComponentInteropRequestDto): Result<String?> {
        return Result.success(null)
    }

    private fun handleOpenInAiAssistant(request: OpenInAiAssistantInteropRequestDto): Result<String?> {
        // This call is not wrapped in tryCatch, so an exception from create or execute propagates
        // to the caller instead of becoming a failed Result.
        aiAssistantAppCommandFactory.create(AiAssistantPanelArguments(request.conversationId, request.assistant)).execute()
        return Result.success(null)
    }

}

/**
 * A range whose begin and end content ids are both "-1" stands for no selection and becomes null.
 * If only one end is "-1", the range is kept.
 */
private fun Range.nullIfContentIdUnspecified(): Range? =
    if (this.contentIdBegin == "-1" && this.contentIdEnd == "-1") {
        null
    } else {
        this
    }
