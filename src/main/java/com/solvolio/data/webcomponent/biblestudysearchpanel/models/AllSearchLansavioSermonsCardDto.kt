/*
 * Holds one sermon search card: an optional result count, its list of results and a search link.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchLansavioSermonsCardDto(
  val resultsCount: Int? = null,
  val results: List<AllSearchLansavioSermonsCardResultDto>,
  val searchUrl: String
)
