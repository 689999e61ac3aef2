/*
 * Holds an optional limit, an optional link limit and an optional next string, each defaulting to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreachingResourcesSectionInputDto(
  val limit: Int? = null,
  val linkLimit: Int? = null,
  val next: String? = null
)
