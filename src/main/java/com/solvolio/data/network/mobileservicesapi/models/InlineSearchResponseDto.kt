/*
 * Holds an inline search response: resource id and version, total hit count, the hits and
 * contextualization kind, each nullable and defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InlineSearchResponseDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val totalHits: Int? = null,
    val searchHits: List<SearchHitDto>? = null,
    val contextualizationKind: ContextualizationKind? = null,
)
