/*
 * Models one interop message as a Moshi JSON object with a required interop version and a set of
 * optional payload fields, each defaulting to null, so a message carries only the payloads that
 * are set.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time. Because interopVersion has no default, parsing
 * JSON that lacks it fails. Any absent payload key becomes null, and null payloads are left out
 * when writing unless the Moshi instance serializes nulls.
 */
@JsonClass(generateAdapter = true)
data class ComponentInteropRequestDto(
    val interopVersion: InteropVersion,
    val getInitialSearchResults: GetInitialSearchResultsComponentInteropRequestDto? = null,
    val changeSearchKind: ChangeSearchKindInteropRequestDto? = null,
    val changeSearchEngineKind: ChangeSearchEngineKindInteropRequestDto? = null,
    val updateQueryAndExecuteNewSearch: UpdateQueryAndExecuteNewSearchComponentInteropRequestDto? = null,
    val onCookbookSuggestionSelected: OnCookbookSuggestionSelectedComponentInteropRequestDto? = null,
    val onAdditionalVersionsChange: OnAdditionalVersionsChangeComponentInteropRequestDto? = null,
    val onErrorAlertBarClosed: OnErrorAlertBarClosedComponentInteropRequestDto? = null,
    val onSearchHitsChange: OnSearchHitsChangeComponentInteropRequestDto? = null,
    val onCitedContentChange: OnCitedContentChangeComponentInteropRequestDto? = null,
    val onViewSettingsChange: OnViewSettingsChangeComponentInteropRequestDto? = null,
    val onMobileScroll: OnMobileScrollComponentInteropRequestDto? = null,
    val openResource: OpenResourceComponentInteropRequestDto? = null,
    val openSubscriptionPage: OpenSubscriptionPageComponentInteropRequestDto? = null,
    val openAuthPage: OpenAuthPageComponentInteropRequestDto? = null,
    val openSearchTemplatesSidebar: OpenSearchTemplatesSidebarComponentInteropRequestDto? = null,
    val copySynopsisV2: CopySynopsisV2ComponentInteropRequestDto? = null,
    val openInAiAssistant: OpenInAiAssistantInteropRequestDto? = null,
    val searchResultsRequest: SearchResultsComponentInteropRequestDto? = null,
)
