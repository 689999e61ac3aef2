/*
 * Evaluation results for a collection: its id and lists of resource ids and types, all nullable.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCollectionEvaluationResultsResponseDto(
  val collectionId: String?,
  val resourceIds: List<String>?,
  val resourceTypes: List<String>?
)
