/*
 * Pairs a required title with a hit count that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsSingleResourceSummaryDto(
  val title: String,
  val sectionsWithHitsCount: Int? = null
)
