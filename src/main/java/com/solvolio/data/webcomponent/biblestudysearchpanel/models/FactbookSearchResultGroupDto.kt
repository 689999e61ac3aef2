/*
 * Holds one titled group of search results, with an optional next value that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookSearchResultGroupDto(
  val title: String,
  val results: List<FactbookSearchResultDto>,
  val next: String? = null,
)
