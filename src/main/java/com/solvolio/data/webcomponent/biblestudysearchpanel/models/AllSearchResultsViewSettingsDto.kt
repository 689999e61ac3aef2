/*
 * Moshi-mapped settings: a required synopsisIsExpanded flag and an optional count defaulting to
 * null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchResultsViewSettingsDto(
    val synopsisIsExpanded: Boolean,
    val yourBooksSmartSearchSuggestionSeenCount: Int? = null
)
