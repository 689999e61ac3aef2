/*
 * Holds an optional limit and next value, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChristianHistorySectionInputDto(
  val limit: Int? = null,
  val next: String? = null,
)
