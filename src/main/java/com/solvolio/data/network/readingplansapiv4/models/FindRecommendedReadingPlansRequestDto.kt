/*
 * Request body for finding recommended reading plans; every field is optional and defaults to
 * null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindRecommendedReadingPlansRequestDto(
    val query: String? = null,
    val language: String? = null,
    val today: String? = null,
)
