/*
 * Holds optional rich text and a lock flag, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationDto(
  val richText: String? = null,
  val isLocked: Boolean? = null,
)
