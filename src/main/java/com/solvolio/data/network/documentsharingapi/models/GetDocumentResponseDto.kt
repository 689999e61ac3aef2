/*
 * Holds the parts of a document response: collaboration, publication, actions, copy and revision,
 * each optional and defaulting to null.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class GetDocumentResponseDto(
  val collaboration: DocumentCollaborationInfoDto? = null,
  val publication: DocumentPublicationInfoDto? = null,
  val actions: DocumentActionsDto? = null,
  val copy: DocumentCopyInfoDto? = null,
  val rev: Int? = null,
)
