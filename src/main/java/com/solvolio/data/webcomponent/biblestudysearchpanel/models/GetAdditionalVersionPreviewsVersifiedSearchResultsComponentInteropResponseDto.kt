/*
 * Response carrying a list of resource groups. The list is required and has no default.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto(
  val resourceGroups: List<AdditionalVersionPreviewsResponseResourceGroupDto>,
)
