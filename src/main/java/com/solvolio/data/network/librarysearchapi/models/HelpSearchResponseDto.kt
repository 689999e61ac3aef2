/*
 * Holds a search response: a required result list, plus an optional next-results string, resource
 * metadata list and usage data.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResponseDto(
    val results: List<HelpSearchResultDto>,
    val nextResults: String? = null,
    val resourceMetadatas: List<ResourceMetadataDto>? = null,
    val usage: SearchUsageDto? = null
)
