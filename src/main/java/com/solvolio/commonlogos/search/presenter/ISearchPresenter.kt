package com.solvolio.commonlogos.search.presenter

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature

/**
 * Interface for presenter of search panel.
 */
interface ISearchPresenter {

    /**
     * Returns current query settings.
     */
    val querySettings: QuerySettings

    /**
     * Returns current search kind settings.
     */
    val searchKindSettings: SearchKindSettings

    /**
     * Returns panel settings.
     */
    val panelSettings: SearchPanelArguments

    /**
     * Returns current search kind.
     */
    val searchKind: SearchKind

    /**
     * Returns true if the displayed search results are for an online search, or null.
     */
    fun isSearchResultsOnline(): Boolean?

    /**
     * Returns true if the model is a semantic model.
     */
    suspend fun isSemantic(): Boolean

    /**
     * This function is to be called when the interop is ready.
     */
    fun onInteropReady()

    /**
     * This function is to be called when a search is initiated through interop.
     */
    suspend fun onInteropRequestSearch()

    /**
     * This function is to be called when a search with a specific query is initiated through interop.
     */
    suspend fun onInteropRequestSearch(query: String)

    /**
     * This function is to be called when a search with specified selection data is initiated through interop.
     */
    suspend fun onInteropRequestSearch(data: SearchKindSelectionData)

    /**
     * This function is to be called when it is requested through interop to change the search mode.
     */
    suspend fun onInteropRequestChangeSearchMode(searchMode: SearchMode)

    /**
     * This function is to be called when a search with the specified [searchMode] is initiated through interop.
     */
    suspend fun onInteropRequestSearch(searchMode: SearchMode?)

    /**
     * This function is to be called when a subscription page is requested to be opened through interop.
     */
    suspend fun onInteropRequestOpenSubscriptionPage(feature: SubscriptionFeature)

    /**
     * This function is to be called when the books view kind changes.
     */
    suspend fun onBooksViewKindChange(viewKind: BooksSearchKindSettings.ViewKind, viewSort: BooksSearchKindSettings.ViewSort?, requestedByInterop: Boolean)

    /**
     * This function is to be called when the versified view kind changes. [requestedByInterop] should be true
     * if this is being called in response to an interop request.  Otherwise, [requestedByInterop] defaults to false.
     */
    suspend fun onVersifiedViewKindChange(viewKind: BibleSearchKindSettings.ViewKind, requestedByInterop: Boolean = false)

    /**
     * This function is to be called when the initial search operation is complete.
     */
    suspend fun onInitialSearchComplete()
}
