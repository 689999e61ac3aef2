/*
 * Four optional recommendation groups, each null unless the JSON supplies it.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecommendedBooksResponseDto(
    val readLater: RecommendedBooksDto? = null,
    val open: RecommendedBooksDto? = null,
    val frequentlyUsed: RecommendedBooksDto? = null,
    val recentlyUpdated: RecommendedBooksDto? = null
)
