/*
 * Holds a single kind string that describes one supported action.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedReadingPlanActionDto(
    val kind: String,
)
