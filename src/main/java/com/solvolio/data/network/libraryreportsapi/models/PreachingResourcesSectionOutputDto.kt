/*
 * Holds one page of link groups in items, plus a next string; both are nullable and default to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreachingResourcesSectionOutputDto(
  val items: List<LinkGroupDto>? = null,
  val next: String? = null,
)
