/*
 * Holds an optional list of ResourceInfoDto items and a next string, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FromYourLibrarySectionOutputDto(
  public val items: List<ResourceInfoDto>? = null,
  public val next: String? = null,
)
