/*
 * Moshi JSON model pairing a required LibraryLocation and BooksSearchResultsGroupDto with a
 * nullable Boolean that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsLibraryLocationGroupDto(
  val libraryLocation: LibraryLocation,
  val includeResultSummaryOnCollapsedHeader: Boolean? = null,
  val `data`: BooksSearchResultsGroupDto,
)
