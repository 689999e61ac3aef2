/*
 * Request body carrying a search id and its resource groups, serialized to JSON by Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto(
  val searchId: String,
  val resourceGroups: List<SearchHitWordNumbersRequestResourceGroupDto>,
)
