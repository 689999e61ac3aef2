/*
 * Request body naming a search by searchId, with an optional next value that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultsFactbookSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val next: String? = null
)
