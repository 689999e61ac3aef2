/*
 * Moshi-serialized request pairing a searchId with a required SummarizationTextRangeDto, neither
 * of which has a default.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultSummarySearchResultsComponentInteropRequestDto(
    val searchId: String,
    val summarizationTextRange: SummarizationTextRangeDto,
)
