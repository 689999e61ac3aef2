/*
 * Carries an optional resource and reference as nullable JSON strings.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleRequest(
  val resource: String?,
  val reference: String?
)
