/*
 * Holds the list of suggestion strings; the list is required and non-null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonFieldAutoSuggestionsResponseDto(
  val suggestions: List<String>,
)
