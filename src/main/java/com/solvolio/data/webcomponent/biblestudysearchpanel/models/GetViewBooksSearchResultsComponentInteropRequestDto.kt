/*
 * Request for a search's book view, with a required id and view settings.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetViewBooksSearchResultsComponentInteropRequestDto(
  val searchId: String,
  val viewSettings: BooksSearchResultsViewSettingsDto
)
