/*
 * Bible search card for one resource: optional hit and verse counts defaulting to null, plus
 * required results and search URL.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class AllSearchBibleCardDto(
  val resource: ResourceInfoDto,
  val hitsCount: Int? = null,
  val versesCount: Int? = null,
  val results: List<VersifiedSearchResultDto>,
  val searchUrl: String,
)
