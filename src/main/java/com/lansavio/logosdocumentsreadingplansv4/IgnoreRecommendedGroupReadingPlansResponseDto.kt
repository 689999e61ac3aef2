/*
 * Holds two optional integer counts that default to null when unset.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IgnoreRecommendedGroupReadingPlansResponseDto(
    val previousCount: Int? = null,
    val currentCount: Int? = null
)
