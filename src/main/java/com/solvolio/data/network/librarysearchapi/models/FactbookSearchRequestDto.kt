/*
 * Holds the body of a search request. Only queryString must be given, and every other field
 * defaults to null when it is left out.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookSearchRequestDto(
    val queryString: String,
    val queryParts: List<String>? = null,
    val userLanguage: String? = null,
    val syntaxErrorSettings: SyntaxErrorSettingsDto? = null,
    val limit: Int? = null,
    val minimumScore: Double? = null,
    val topResultsIncludeMediaThumbnail: Boolean? = null,
    val next: String? = null,
    val queryLanguage: String? = null,
    val topResultsUseLibrarySearch: Boolean? = null
)
