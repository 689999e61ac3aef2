/*
 * A term and its ranges; generateAdapter = true pairs it with
 * SearchHitWordNumbersRequestHitDtoJsonAdapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchHitWordNumbersRequestHitDto(
  public val termId: String,
  public val ranges: List<SearchHitWordNumbersRequestHitRangeDto>,
)
