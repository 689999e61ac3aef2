/*
 * Holds search results grouped by metadata; metadataGroups is required, while next and
 * missingCloudResults default to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewGroupByMetadataDto(
    val metadataGroups: List<BooksSearchResultsMetadataGroupDto>,
    val next: String? = null,
    val missingCloudResults: Boolean? = null
)
