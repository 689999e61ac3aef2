/*
 * A list of resource groups, which JSON must supply, plus an optional next string that defaults to
 * null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsViewCommonDto(
  val resourceGroups: List<VersifiedSearchResultsResourceGroupDto>,
  val next: String? = null
)
