/*
 * Moshi decodes a titled group of link entries; any omitted field stays null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookLinkGroupDto(
  val title: String? = null,
  val items: List<FactbookLinkDto>? = null,
  val next: String? = null
)
