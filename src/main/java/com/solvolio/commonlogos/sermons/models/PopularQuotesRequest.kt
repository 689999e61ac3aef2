/*
 * Holds the search text and the filters sent with a popular quotes search, both required.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesRequest(
  val searchText: String,
  val filtersList: List<QuotesSearchFilter>
)
