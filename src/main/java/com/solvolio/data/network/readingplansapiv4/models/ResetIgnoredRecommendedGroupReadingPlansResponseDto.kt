/*
 * Moshi-serializable response body holding an optional previous count, null when absent.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetIgnoredRecommendedGroupReadingPlansResponseDto(
    val previousCount: Int? = null
)
