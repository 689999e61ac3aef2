package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchEngineKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CookbookSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MostRecentSelectedViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnCookbookSuggestionSelectedComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnMobileScrollComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnViewSettingsChangeComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenAuthPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenInAiAssistantInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenSubscriptionPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ShowCookbookHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.StartSearchHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.UpdateQueryAndExecuteNewSearchComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.squareup.moshi.Moshi

/**
 * Bridges the native host and the search web component. Every component request must carry the
 * same interop version as the host, or it is rejected.
 */
class SearchInterop(
    private val moshi: Moshi,
    private val currentInteropVersion: InteropVersion
) {

    companion object

    /**
     * Counts start-search requests. It is never reset, so each request gets a fresh id while the
     * counter lasts.
     */
    private var searchCount = 0

    fun requestStartSearch(){
        // Increment before sending so the first request carries id "1", not "0".
        this.searchCount += 1
        this.sendHostRequest(
            HostInteropRequestDto(
                this.currentInteropVersion,
                startSearchHost = StartSearchHostInteropRequestDto(this.searchCount.toString())
            )) { Result.success("") }
    }

    fun requestShowCookbook(searchKind: SearchKind, isSemantic: Boolean){
        // Used as an expression, this `when` must cover every SearchKind, so adding a kind will
        // not compile until it is mapped here.
        val webComponentSearchKind = when(searchKind){
            SearchKind.ALL -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.all
            SearchKind.BIBLE -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible
            SearchKind.BOOKS -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.books
            SearchKind.FACTBOOK -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.factbook
        }
        // Cookbook settings are always sent as defaults; only the kind and the semantic flag vary.
        this.sendHostRequest(
            HostInteropRequestDto(
                this.currentInteropVersion,
                showCookbookHost = ShowCookbookHostInteropRequestDto(
                    webComponentSearchKind,
                    isSemantic,
                    CookbookSettingsDto()
                )
            )) { Result.success("") }
    }

    /**
     * A null request, or JSON that decodes to null, becomes a "Unknown" failure. Malformed JSON
     * makes Moshi throw, and that error leaves the lambda uncaught.
     */
    private fun createSearchComponentRequestHandler(): suspend (request: String?) -> Result<String?> = {
            request: String? ->
        val componentRequest = request?.let {
            moshi.adapter(ComponentInteropRequestDto::class.java)
                .fromJson(it)
        }
        if(componentRequest != null){
            this.handleSearchComponentRequest(componentRequest)
        }
        else{
            Result.failure(Throwable("Unknown"))
        }
    }

    /**
     * Same contract as the search component handler, but it decodes an initialization-data
     * request.
     */
    private fun createGetInitializeDataRequestHandler(): suspend (request: String?) -> Result<String?> = {
            request: String? ->
        val componentRequest = request?.let {
            moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                .fromJson(it)
        }
        if(componentRequest != null){
            this.handleInitDataRequest(componentRequest)
        }
        else{
            Result.failure(Throwable("Unknown"))
        }
    }

    private suspend fun handleSearchComponentRequest(request: ComponentInteropRequestDto): Result<String?> {

        // The version check runs before dispatch, so a mismatched component gets no request
        // handled. The message names both versions to show which side needs updating.
        return if(request.interopVersion != this.currentInteropVersion){
            Result.failure(Throwable("Interop update required. Host: '${this.currentInteropVersion}', component: '${request.interopVersion}'"))
        } else {

            // Only the first non-null field in this chain is handled. If a request sets several,
            // the later ones are ignored, so the order of the branches matters.
            if (request.copySynopsisV2 != null) {
                return this.handleCopySynopsisRequest(request.copySynopsisV2!!)
            } else if (request.getInitialSearchResults != null) {
                return this.handleInitSearchResultsRequest(request.getInitialSearchResults!!)
            } else if (request.updateQueryAndExecuteNewSearch != null) {
                return this.handleUpdateQueryAndExecuteNewSearch(request.updateQueryAndExecuteNewSearch!!)
            } else if (request.onCookbookSuggestionSelected != null) {
                return this.handleCookbookSuggestionSelected(request.onCookbookSuggestionSelected!!)
            } else if (request.searchResultsRequest != null) {
                return this.handleSearchResultsRequest(request.searchResultsRequest!!)
            } else if (request.changeSearchKind != null) {
                return this.handleChangeSearchKind(request.changeSearchKind!!)
            } else if (request.changeSearchEngineKind != null) {
                return this.handleChangeSearchEngineKind(request.changeSearchEngineKind!!)
            } else if (request.onMobileScroll != null) {
                return this.handleOnMobileScroll(request.onMobileScroll!!)
            } else if (request.onViewSettingsChange != null) {
                // Only the per-search-kind view settings are passed on.
                return this.handleOnViewSettingsChange(request.onViewSettingsChange!!.viewSettingsForSearchKind)
            } else if (request.openSubscriptionPage != null) {
                return this.handleOpenSubscriptionPage(request.openSubscriptionPage!!)
            } else if (request.openAuthPage != null) {
                return this.handleOpenAuthPage(request.openAuthPage!!)
            } else if (request.onCitedContentChange != null
                || request.onErrorAlertBarClosed != null
                || request.onSearchHitsChange != null
                || request.openResource != null) {
                // Acknowledged without further handling
                Result.success(null)
            } else if (request.openInAiAssistant != null) {
                // This is checked after the acknowledged-only events, so if one of those is also
                // set, it wins.
                return this.handleOpenInAiAssistant(request.openInAiAssistant!!)
            } else {
                // This is reached only when no known field is set.
                Result.failure(UnsupportedOperationException("Unable to handle request: $request"))
            }
        }
    }

}
