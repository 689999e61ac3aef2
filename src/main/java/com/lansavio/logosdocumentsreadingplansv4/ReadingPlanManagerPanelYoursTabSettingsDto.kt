/*
 * Holds viewKind, which stays null when the JSON object omits it.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanManagerPanelYoursTabSettingsDto(
    val viewKind: ReadingPlanManagerPanelYoursTabViewKind? = null
)
