/*
 * Pairs a resource id and version with its text segments; each is nullable and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceRangeDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val textSegments: List<TextSegmentDto>? = null,
)
