/*
 * Books search response: a required results list plus optional counts, hits keyed by resource id,
 * a next value and a failure flag, all defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultsBooksSearchResultsComponentInteropResponseDto(
    val results: List<ResourceArticleSearchResultDto>,
    val hitsCount: Int? = null,
    val sectionsWithHitsCount: Int? = null,
    val resourcesCount: Int? = null,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
    val next: String? = null,
    val onlineSourceFailed: Boolean? = null
)
