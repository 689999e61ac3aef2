/*
 * Reply to a results-synopsis request: synopsis XML, citations, a flag on suggesting AI Bible
 * search, and a failure reason.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to null, so any key may be absent from the JSON, and readers must
 * null-check each one.
 */
internal data class GetResultsSynopsisSearchResultsComponentInteropResponseDto @JsonCreator constructor(
    @JsonProperty("synopsisRichTextXml")
    val synopsisRichTextXml: String? = null,
    @JsonProperty("citations")
    val citations: List<ResultsSynopsisCitationDto>? = null,
    @JsonProperty("shouldSuggestAiBibleSearch")
    val shouldSuggestAiBibleSearch: Boolean? = null,
    @JsonProperty("failureReason")
    val failureReason: ResultsSynopsisFailureReason? = null,
)
