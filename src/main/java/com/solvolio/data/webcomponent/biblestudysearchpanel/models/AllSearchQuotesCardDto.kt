/*
 * Quotes card data where only results is required; the count and URL default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchQuotesCardDto(
    val resultsCount: Int? = null,
    val results: List<QuotesSearchResultDto>,
    val searchUrl: String? = null,
)
