/*
 * Holds a chart series' id and two titles, all nullable and defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartSeriesDto(
    val id: String? = null,
    val abbreviatedTitle: String? = null,
    val resourceTitle: String? = null,
)
