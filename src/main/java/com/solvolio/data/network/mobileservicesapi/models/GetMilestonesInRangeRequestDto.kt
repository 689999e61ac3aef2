/*
 * Request body naming a resource and version, with optional text ranges and language defaulting to
 * null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMilestonesInRangeRequestDto(
    val resourceId: String,
    val resourceVersion: String,
    val textRanges: List<TextRangeDto>? = null,
    val language: String? = null
)
