/*
 * Holds the initial results and query text, both required, plus six nullable fields that default
 * to null, among them syntaxError, hitsByResourceId and querySuggestion; the annotation has Moshi
 * supply its JsonAdapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitialSearchResultsComponentInteropResponseDto(
    val initialSearchResults: InitialSearchResultsDto,
    val queryText: String,
    val usingSemanticEngine: Boolean? = null,
    val syntaxError: SyntaxErrorDto? = null,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
    val querySuggestion: QuerySuggestionDto? = null,
    val resultsNotification: ResultsNotificationKind? = null,
    val immediateRetrySearchEngineKind: SearchEngineKind? = null
)
