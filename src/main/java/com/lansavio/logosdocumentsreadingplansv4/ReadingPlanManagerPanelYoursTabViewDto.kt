/*
 * Carries a required view kind plus isSelected, isAllCaughtUp and totalCount, each null unless
 * given.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanManagerPanelYoursTabViewDto(
    val kind: ReadingPlanManagerPanelYoursTabViewKind,
    val isSelected: Boolean? = null,
    val isAllCaughtUp: Boolean? = null,
    val totalCount: Int? = null
)
