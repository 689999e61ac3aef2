/*
 * Autocomplete request with a required query; kinds and limit default to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAutocompleteResultsComponentInteropRequestDto(
  val query: String,
  val kinds: List<String>? = null,
  val limit: Int? = null,
)
