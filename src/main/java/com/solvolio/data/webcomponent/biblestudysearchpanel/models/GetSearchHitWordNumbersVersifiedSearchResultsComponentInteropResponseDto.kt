/*
 * Response with per-group word numbers and the ids of resources without them; both fields default
 * to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto(
  val resourceGroups: List<SearchHitWordNumbersResponseResourceGroupDto>? = null,
  val resourceIdsWithoutWordNumbers: List<String>? = null
)
