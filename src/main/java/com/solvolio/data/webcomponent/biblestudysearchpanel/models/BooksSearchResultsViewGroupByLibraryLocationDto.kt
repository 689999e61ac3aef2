package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Wire model for book search results grouped by library location.
 * libraryLocationGroups is non-null with no default, so JSON without it cannot produce this class.
 */
@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewGroupByLibraryLocationDto(
    val libraryLocationGroups: List<BooksSearchResultsLibraryLocationGroupDto>,
)
