/*
 * Holds one quote from a popular quotes search; Moshi maps it through
 * PopularQuotesSearchResultsQuoteJsonAdapter, which requires all six properties to be present and
 * non-null.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.ReferenceWithTitle
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesSearchResultsQuote(
    val id: String,
    val language: String,
    val text: String,
    val richText: String,
    val attributions: List<ReferenceWithTitle>,
    val resourceTextRangesWithOwnership: List<ResourceTextRangeWithOwnership>
)
