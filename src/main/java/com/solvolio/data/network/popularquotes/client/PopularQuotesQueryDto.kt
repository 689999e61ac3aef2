/*
 * Holds the request body for a quote search; Moshi code generation is requested for it, and its
 * adapter writes these four fields as JSON keys.
 */
package com.solvolio.data.network.popularquotes.client

import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesQueryDto(
    val query: String?,
    val filters: List<QuotesSearchFilter>,
    val filterToPreferredLanguage: Boolean,
    val limit: Int
)
