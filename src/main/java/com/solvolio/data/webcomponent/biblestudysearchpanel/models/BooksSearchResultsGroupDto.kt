/*
 * Moshi-serialized group of search results with optional counts, an expansion flag, a result list
 * and a next string, all defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsGroupDto(
    val hitsCount: Int? = null,
    val sectionsWithHitsCount: Int? = null,
    val resourcesCount: Int? = null,
    val isExpanded: Boolean? = null,
    val results: List<ResourceArticleSearchResultDto>? = null,
    val next: String? = null
)
