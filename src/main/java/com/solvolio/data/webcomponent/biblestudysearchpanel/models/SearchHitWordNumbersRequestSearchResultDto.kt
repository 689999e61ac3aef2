/*
 * Holds one search result's index, reference and optional hit list, where hits defaults to null
 * when omitted.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestSearchResultDto(
  val resultIndex: Int,
  val reference: String,
  val hits: List<SearchHitWordNumbersRequestHitDto>? = null,
)
