/*
 * Pairs an optional error with an optional summary value; both default to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSummarizationResultDto(
    val error: ResourceSummarizationErrorDto? = null,
    val value: ResourceSummaryDto? = null
)
