/*
 * Request naming a document plus optional limit and offset, both null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanSessionsRequestDto(
  val documentId: String,
  val limit: Int? = null,
  val offset: Int? = null,
)
