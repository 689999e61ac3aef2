/*
 * JSON model for one data point: an optional id and numeric value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartDataPointDto(
    val id: String? = null,
    val value: Double? = null,
)
