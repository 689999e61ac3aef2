/*
 * Carries a start-collaboration request: a required document id and revision number, plus an
 * optional group id.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class StartCollaborationRequestDto(
  val documentId: String,
  val revisionNumber: Int,
  val groupId: String? = null,
)
