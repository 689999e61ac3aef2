/*
 * Holds one search result's index and an optional list of extra version previews for Moshi to
 * parse.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponseSearchResultDto(
  val resultIndex: Int,
  val additionalVersionPreviews: List<AdditionalVersionPreviewsResponsePreviewDto>? = null,
)
