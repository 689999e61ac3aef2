package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Data class representing the input parameters to be passed to the web component methods.
 */
@JsonClass(generateAdapter = true)
data class AllSearchResultsComponentInteropRequestDto(
    val getCards: GetCardsAllSearchResultsComponentInteropRequestDto? = null,
    val getResults: GetResultsAllSearchResultsComponentInteropRequestDto? = null,
    val getResultSummary: GetResultSummarySearchResultsComponentInteropRequestDto? = null,
    val getResultsSynopsisV2: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null
)
