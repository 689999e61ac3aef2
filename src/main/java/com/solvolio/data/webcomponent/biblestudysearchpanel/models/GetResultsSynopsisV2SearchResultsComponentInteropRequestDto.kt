/*
 * Holds a required searchId and a required list of SummarizationTextRangeDto, read and written as
 * JSON through Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetResultsSynopsisV2SearchResultsComponentInteropRequestDto(
  public val searchId: String,
  public val resultsTextRanges: List<SummarizationTextRangeDto>,
)
