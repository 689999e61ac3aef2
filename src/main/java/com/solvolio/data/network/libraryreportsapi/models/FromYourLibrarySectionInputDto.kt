/*
 * Carries an optional limit and next value, both null when omitted.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FromYourLibrarySectionInputDto(
  public val limit: Int? = null,
  public val next: String? = null,
)
