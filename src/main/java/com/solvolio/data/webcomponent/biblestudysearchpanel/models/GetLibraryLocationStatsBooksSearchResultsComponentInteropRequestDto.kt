package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Holds information used for making a "GetLibraryLocationStats" book search results call.
 */
@JsonClass(generateAdapter = true)
public data class GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val libraryLocation: LibraryLocation,
)
