/*
 * Holds a parsed search response. Every property is nullable and defaults to null, so a response
 * may leave out any key.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's adapter, in the same way as
 * SearchRequestDtoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SearchResponseDto(
    val summary: SearchSummaryDto? = null,
    val results: List<SearchResultDto>? = null,
    val resourceMetadatas: List<ResourceMetadataDto>? = null,
    val searchInfo: SearchInfoDto? = null,
    val nextResults: String? = null,
    val syntaxError: QuerySyntaxErrorDto? = null,
    val queryLanguage: String? = null,
    val possibleQueryLanguages: List<String>? = null,
    val usage: SearchUsageDto? = null,
)
