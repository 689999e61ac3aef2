/*
 * Groups optional active, archived and group plan entries, each null when absent from JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanManagerPlanDto(
    val active: ActiveReadingPlanDto? = null,
    val archived: ArchivedReadingPlanDto? = null,
    val group: GroupReadingPlanDto? = null
)
