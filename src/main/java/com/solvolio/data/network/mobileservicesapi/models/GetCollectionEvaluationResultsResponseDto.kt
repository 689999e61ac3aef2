/*
 * Response carrying an optional collection id and optional lists of resource ids and types.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCollectionEvaluationResultsResponseDto(
    val collectionId: String? = null,
    val resourceIds: List<String>? = null,
    val resourceTypes: List<String>? = null
)
