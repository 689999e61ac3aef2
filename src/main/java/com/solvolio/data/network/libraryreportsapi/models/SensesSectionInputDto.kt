/*
 * Carries an optional page size and continuation token, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SensesSectionInputDto(
  public val limit: Int? = null,
  public val next: String? = null,
)
