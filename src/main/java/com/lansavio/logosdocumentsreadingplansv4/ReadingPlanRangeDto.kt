/*
 * Holds a titled range of reading-plan tracks for JSON; every field is optional and defaults to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanRangeDto(
        val tracks: List<ReadingPlanTrackDto>? = null,
        val title: String? = null,
        val isUserDefined: Boolean? = null,
        val prebuiltCustomName: String? = null
)
