/*
 * Names a search by its id plus a text range within one result, and Jackson builds it from the
 * JSON keys searchId and resultTextRange.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetResultSummarySemanticSearchResultsComponentInteropRequestDto @JsonCreator constructor(
    @JsonProperty("searchId") val searchId: String,
    @JsonProperty("resultTextRange") val resultTextRange: ResourceTextRangeDto
)
