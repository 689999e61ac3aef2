/*
 * Carries a publish-as-template request: a required document id, optional group ids and two
 * optional flags.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class PublishAsTemplateRequestDto(
  val documentId: String,
  val groupIds: List<String>? = null,
  val addToAllUsers: Boolean? = null,
  val isPubliclyUnlisted: Boolean? = null,
)
