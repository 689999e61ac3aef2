/*
 * Groups search results under one resourceId and resourceVersion pair; Moshi generates its
 * adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchHitWordNumbersRequestResourceGroupDto(
  val resourceId: String,
  val resourceVersion: String,
  val results: List<SearchHitWordNumbersRequestSearchResultDto>,
)
