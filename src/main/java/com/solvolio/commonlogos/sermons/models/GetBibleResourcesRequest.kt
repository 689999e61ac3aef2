/*
 * Carries an optional query and reference as nullable JSON strings.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleResourcesRequest(
  val query: String?,
  val reference: String?
)
