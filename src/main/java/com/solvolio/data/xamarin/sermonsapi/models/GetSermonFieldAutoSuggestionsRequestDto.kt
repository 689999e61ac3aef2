/*
 * Holds a field kind, user input and language, each nullable and defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonFieldAutoSuggestionsRequestDto(
  val field: SermonFieldAutoCompleteKind? = null,
  val userInput: String? = null,
  val language: String? = null,
)
