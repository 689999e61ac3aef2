package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Response for the GetResultSummary/SearchResults component interop call.
 */
@JsonClass(generateAdapter = true)
data class GetResultSummarySearchResultsComponentInteropResponseDto (
    val summaryRichTextXml: String? = null,
    val failureReason: ResultSummaryFailureReason? = null,
    val isFullSearchResultContent: Boolean? = null
)
