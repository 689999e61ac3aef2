/*
 * Groups the search results returned for one resource under its resourceId; both fields are
 * required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponseResourceGroupDto(
  val resourceId: String,
  val results: List<AdditionalVersionPreviewsResponseSearchResultDto>,
)
