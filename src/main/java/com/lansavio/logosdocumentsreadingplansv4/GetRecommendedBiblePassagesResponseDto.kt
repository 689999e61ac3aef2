/*
 * Recommended Bible passages response: an optional list of items, null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetRecommendedBiblePassagesResponseDto(
    public val items: List<RecommendedBiblePassageDto>? = null,
)
