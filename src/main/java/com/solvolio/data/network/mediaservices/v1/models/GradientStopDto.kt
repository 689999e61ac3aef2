/*
 * One gradient stop: color text and location, both null when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GradientStopDto(
    val color: String? = null,
    val location: Double? = null
)
