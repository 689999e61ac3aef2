/*
 * Carries a zoom level that may be null when sent.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateContentZoomRequestDto(
    val zoom: Int?,
)
