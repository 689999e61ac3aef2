/*
 * Holds the parsed search-results response: per-resource results, optional hit lists keyed by
 * resource id, and an optional next string.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultsAllSearchResultsComponentInteropResponseDto(
    val resourceResults: List<AllSearchResourceResultDto>,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
    val next: String? = null,
)
