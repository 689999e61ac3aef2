/*
 * Pairs a termId with its word numbers, kept as strings, for Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchHitWordNumbersDto(
  val termId: String,
  val wordNumbers: List<String>,
)
