package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * The filter is nullable, so a request may carry no filter at all.
 */
@JsonClass(generateAdapter = true)
data class GetCollectionEvaluationResultsRequestDto(
    /**
     * An optional filter on resource types.
     */
	val resourceTypesFilter: List<kotlin.String>?,
)
