/*
 * Returns a result summary as rich-text XML, plus a flag that Jackson fills from the matching JSON
 * key.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The flag defaults to null, so callers see three states: true, false, or not reported.
 */
data class GetResultSummarySemanticSearchResultsComponentInteropResponseDto @JsonCreator constructor(
    @JsonProperty("summaryRichTextXml") val summaryRichTextXml: String,
    @JsonProperty("isFullSearchResultContent") val isFullSearchResultContent: Boolean? = null
)
