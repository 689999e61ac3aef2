/*
 * Gradient start and end coordinates plus color stops; every field is nullable and defaults to
 * null when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GradientDto(
    val startPointX: Double? = null,
    val startPointY: Double? = null,
    val endPointX: Double? = null,
    val endPointY: Double? = null,
    val gradientStops: List<GradientStopDto>? = null
)
