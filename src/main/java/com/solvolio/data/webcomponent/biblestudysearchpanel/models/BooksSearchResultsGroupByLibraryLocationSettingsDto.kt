/*
 * Group-by-library-location settings holding the required list of expanded library locations.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsGroupByLibraryLocationSettingsDto(
    val expandedLibraryLocations: List<LibraryLocation>,
)
