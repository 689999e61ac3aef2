/*
 * Nullable list of group documents with a count defaulting to 0.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDocumentsDto(
  val documents: List<GroupDocumentDto>? = null,
  val totalCount: Int = 0,
)
