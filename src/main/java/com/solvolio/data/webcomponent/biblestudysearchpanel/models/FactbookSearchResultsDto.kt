/*
 * Holds the whole search response as a list of result groups.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookSearchResultsDto(
  val groups: List<FactbookSearchResultGroupDto>,
)
