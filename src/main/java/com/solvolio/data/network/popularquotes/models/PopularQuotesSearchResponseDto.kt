/*
 * Holds a required total and a nullable list of quote results.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesSearchResponseDto(
    val total: Int,
    val quotes: List<PopularQuotesSearchResponseQuote>?,
)
