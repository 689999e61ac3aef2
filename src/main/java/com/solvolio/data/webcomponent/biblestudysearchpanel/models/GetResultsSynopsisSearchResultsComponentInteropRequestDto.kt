/*
 * Request payload asking for a synopsis of a search's results, naming the search by its id and
 * listing the result text ranges to cover.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class GetResultsSynopsisSearchResultsComponentInteropRequestDto @JsonCreator constructor(
    @JsonProperty("searchId")
    val searchId: String,
    @JsonProperty("resultsTextRanges")
    val resultsTextRanges: List<SummarizationTextRangeDto>,
)
