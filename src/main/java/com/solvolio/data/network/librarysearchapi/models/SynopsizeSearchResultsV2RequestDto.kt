/*
 * Request body for a V2 synopsis of search results; every field is nullable and defaults to null,
 * so callers may set any subset.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SynopsizeSearchResultsV2RequestDto(
    val kind: SearchKind? = null,
    val queryString: String? = null,
    val userLanguage: String? = null,
    val searchResults: List<SearchResultDto>? = null,
    val resourceFilter: ResourceFilterDto? = null,
    val useBetaAssistant: Boolean? = null,
)
