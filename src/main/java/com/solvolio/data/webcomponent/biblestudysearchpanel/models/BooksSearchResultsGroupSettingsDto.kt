/*
 * Moshi JSON model holding three nullable group-by settings, none, book and libraryLocation, each
 * defaulting to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsGroupSettingsDto(
  val none: BooksSearchResultsGroupByNoneSettingsDto? = null,
  val book: BooksSearchResultsGroupByBookSettingsDto? = null,
  val libraryLocation: BooksSearchResultsGroupByLibraryLocationSettingsDto? = null,
)
