package com.solvolio.aiassistant

import com.squareup.moshi.JsonClass

/**
 * failed is required. JSON that lacks it or holds null fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CopyAsyncResponseDto(
    val failed: Boolean,
)
