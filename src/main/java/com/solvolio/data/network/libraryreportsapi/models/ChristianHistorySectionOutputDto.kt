/*
 * Holds an optional list of history items and a next string, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChristianHistorySectionOutputDto(
  val items: List<ChristianHistoryItemDto>? = null,
  val next: String? = null,
)
