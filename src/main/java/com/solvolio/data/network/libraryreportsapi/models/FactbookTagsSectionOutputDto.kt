/*
 * Factbook tags section result: optional article link groups plus an optional next value.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FactbookTagsSectionOutputDto(
  public val items: List<ArticleLinkGroupDto>? = null,
  public val next: String? = null,
)
