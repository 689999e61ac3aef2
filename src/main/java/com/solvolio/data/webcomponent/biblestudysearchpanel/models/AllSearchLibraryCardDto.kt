/*
 * Holds the library block of a search: a required result list and search URL, plus an optional
 * total count that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchLibraryCardDto(
    val totalResults: Int? = null,
    val results: List<com.solvolio.data.webcomponent.biblestudysearchpanel.models.LibrarySearchResultDto>,
    val searchUrl: String
)
