/*
 * Holds one page of sense entries plus an optional token for the following page.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SensesSectionOutputDto(
  public val items: List<SenseInfoDto>? = null,
  public val next: String? = null,
)
