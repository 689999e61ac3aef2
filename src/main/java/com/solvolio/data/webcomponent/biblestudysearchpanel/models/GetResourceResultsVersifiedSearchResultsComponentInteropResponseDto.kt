/*
 * Moshi-serialized response carrying a required results list, an optional map of hit lists keyed
 * by resource id, and an optional next string.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto(
    val results: List<VersifiedSearchResultDto>,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
    val next: String? = null,
)
