/*
 * Holds an optional report lens kind and an optional next string, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreachingResources2SectionInputDto(
  val lensKind: ReportLensKind? = null,
  val next: String? = null
)
