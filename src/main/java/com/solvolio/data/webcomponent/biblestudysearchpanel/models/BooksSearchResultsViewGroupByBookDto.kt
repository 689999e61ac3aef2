/*
 * Wire model for results grouped by book; resourceGroups is required, while next and
 * missingCloudResults default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewGroupByBookDto(
    val resourceGroups: List<BooksSearchResultsResourceGroupDto>,
    val next: String? = null,
    val missingCloudResults: Boolean? = null,
)
