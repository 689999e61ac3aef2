package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * libraryLocationGroups is non-null with no default, so JSON without it cannot produce this class.
 */
@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewGroupByLibraryLocationDto(
    val libraryLocationGroups: List<BooksSearchResultsLibraryLocationGroupDto>,
)
