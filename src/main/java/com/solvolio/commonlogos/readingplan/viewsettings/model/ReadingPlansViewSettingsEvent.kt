package com.solvolio.commonlogos.readingplan.viewsettings.model

/**
 * One-time actions the reading plan view settings ask their screen to take for the current
 * resource.
 */
sealed class ReadingPlansViewSettingsEvent {
    /** Start a new reading plan for the resource. */
    data class StartReadingPlan(val resourceId: String) : ReadingPlansViewSettingsEvent()

    /** Show the reading plans of the resource, to manage them. */
    data class ManageReadingPlans(val resourceId: String) : ReadingPlansViewSettingsEvent()
}
