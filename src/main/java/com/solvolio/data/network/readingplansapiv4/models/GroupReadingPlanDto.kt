/*
 * Describes a group reading plan; documentId, title and groupName are required, and the resource
 * fields default to null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupReadingPlanDto(
  val documentId: String,
  val title: String,
  val groupName: String,
  val resourceId: String? = null,
  val resourceCount: Int? = null
)
