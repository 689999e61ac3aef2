/*
 * Moshi-serialized request holding searchId, resourceId and a viewKind, plus an optional next
 * string that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val resourceId: String,
    val viewKind: VersifiedSearchResultsViewKind,
    val next: String? = null,
)
