/*
 * Holds a search ID and result-source ID, plus an optional next value, serialized through a
 * generated Moshi adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultsAllSearchResultsComponentInteropRequestDto (
    val searchId: String,
    val resultsSourceId: String,
    val next: String? = null,
)
