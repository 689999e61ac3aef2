/*
 * Holds a search's total count and its quotes, where quotes may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesSearchResults(
  val total: Int,
  val quotes: List<PopularQuotesSearchResultsQuote>?
)
