/*
 * Request with a search id, view settings, and an optional next token that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGroupsBooksSearchResultsComponentInteropRequestDto(
  val searchId: String,
  val viewSettings: BooksSearchResultsViewSettingsDto,
  val next: String? = null
)
