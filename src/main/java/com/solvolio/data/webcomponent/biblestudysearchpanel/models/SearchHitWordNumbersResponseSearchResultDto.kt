/*
 * Holds one response result's index and its optional word-number list, which defaults to null when
 * absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersResponseSearchResultDto(
  val resultIndex: Int,
  val hitWordNumbers: List<SearchHitWordNumbersDto>? = null,
)
