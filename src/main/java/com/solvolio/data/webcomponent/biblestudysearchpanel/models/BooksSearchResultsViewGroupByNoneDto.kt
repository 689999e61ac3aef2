/*
 * Holds a flat list of search results; results is required, while next and missingCloudResults
 * default to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewGroupByNoneDto(
    val results: List<ResourceArticleSearchResultDto>,
    val next: String? = null,
    val missingCloudResults: Boolean? = null
)
