/*
 * Wraps a required list of document ID strings for JSON conversion.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IgnoreRecommendedGroupReadingPlansRequestDto(
    val documentIds: List<String>
)
