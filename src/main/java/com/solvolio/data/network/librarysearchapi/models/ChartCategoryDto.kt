/*
 * Plain JSON model for one chart category: a value with optional data points and groupings.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartCategoryDto(
    val value: String? = null,
    val dataPoints: List<ChartDataPointDto>? = null,
    val groupings: List<ChartGroupDto>? = null,
)
