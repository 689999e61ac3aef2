/*
 * Holds one search response as Moshi builds it from JSON; every property is nullable and defaults
 * to null when its key is missing.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSearchResponseDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val totalHits: Int? = null,
    val nextHits: String? = null,
    val hits: List<SearchResultHitDto>? = null,
    val syntaxError: QuerySyntaxErrorDto? = null,
)
