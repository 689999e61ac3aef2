/*
 * Wraps an optional getResults request, left null by default when the key is absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookSearchResultsComponentInteropRequestDto(
  val getResults: GetResultsFactbookSearchResultsComponentInteropRequestDto? = null,
)
