/*
 * Pairs a nullable list of day-of-year articles with a nullable next string.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnThisDaySectionOutputDto(
    val items: List<DayOfYearArticleDto>? = null,
    val next: String? = null,
)
