/*
 * Settings for a reading plan: six optional fields that default to null, so an empty JSON object
 * yields all nulls.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanSettingsDto constructor(
        val resourceId: String? = null,
        val boundaryKind: String? = null,
        val startDate: String? = null,
        val range: ReadingPlanRangeDto? = null,
        val frequency: ReadingPlanFrequencyDto? = null,
        val timeframe: ReadingPlanTimeframeDto? = null
)
