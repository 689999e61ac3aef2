package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so an empty JSON object parses.
 */
@JsonClass(generateAdapter = true)
data class ChartBibleSearchResponseDto(
    val categories: List<ChartCategoryDto>? = null,
    val series: List<ChartSeriesDto>? = null,
    val groups: List<ChartGroupInfoDto>? = null,
)
