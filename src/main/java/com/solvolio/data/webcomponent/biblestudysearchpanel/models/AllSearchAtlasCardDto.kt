/*
 * Atlas search card: total result count, listed atlas results and a search URL, all required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class AllSearchAtlasCardDto(
  val resultsCount: Int,
  val results: List<AtlasSearchResultDto>,
  val searchUrl: String,
)
