/*
 * Holds one quote with its language, plain and rich text, attributions and resource text ranges;
 * no field is nullable.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularQuotesSearchResponseQuote(
    val id: String,
    val language: String,
    val text: String,
    val richText: String,
    val attributions: List<ReferenceWithTitle>,
    val resourceTextRanges: List<QuoteResourceTextRange>,
)
