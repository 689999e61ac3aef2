/*
 * Holds one resource's id and its list of response search results, both required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersResponseResourceGroupDto(
  val resourceId: String,
  val results: List<SearchHitWordNumbersResponseSearchResultDto>,
)
