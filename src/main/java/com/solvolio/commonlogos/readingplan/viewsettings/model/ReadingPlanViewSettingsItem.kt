/*
 * One reading plan's row data; all three flags default to false and nextSessionDate to 0L.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.model

data class ReadingPlanViewSettingsItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val isActive: Boolean = false,
    val isScheduled: Boolean = false,
    val isBehindSchedule: Boolean = false,
    val nextSessionDate: Long = 0L,
)
