/*
 * Attributions may be absent or null and then default to null, while the rich text and the ranges
 * are required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotesSearchResultDto(
  val richTextXml: String,
  val attributions: List<QuotesSearchAttributionDto>? = null,
  val resourceTextRanges: List<QuotesSearchResourceTextRangeDto>
)
