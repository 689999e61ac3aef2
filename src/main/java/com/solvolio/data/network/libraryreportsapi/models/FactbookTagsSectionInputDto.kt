/*
 * Request options for the factbook tags section; each field is optional and defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FactbookTagsSectionInputDto(
  public val limit: Int? = null,
  public val linkLimit: Int? = null,
  public val next: String? = null,
)
