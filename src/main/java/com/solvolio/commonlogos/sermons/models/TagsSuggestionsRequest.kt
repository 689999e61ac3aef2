/*
 * Carries the text, autocomplete kinds and limit for a tag suggestion request, all nullable.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsSuggestionsRequest(
  val text: String?,
  val autoCompleteKinds: List<String>?,
  val limit: Int?,
)
