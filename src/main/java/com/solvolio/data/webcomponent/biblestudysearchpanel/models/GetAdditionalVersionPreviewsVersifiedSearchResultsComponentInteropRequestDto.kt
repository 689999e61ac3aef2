/*
 * Pairs a search id with a list of resource groups. Neither has a default, so the JSON must supply
 * both.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto(
  val searchId: String,
  val resourceGroups: List<AdditionalVersionPreviewsRequestResourceGroupDto>,
)
