/*
 * Request body holding an optional list of resource type names.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCollectionEvaluationResultsRequestDto(
    val resourceTypesFilter: List<String>? = null
)
