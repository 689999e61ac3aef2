/*
 * Holds mutable form state for creating a reading plan; it starts with an empty title, no resource
 * or template, no schedule and today's date.
 */
package com.solvolio.commonlogos.readingplan.model

import com.solvolio.core.utility.date.DateUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.documents.contracts.readingplan.SessionInfo

import java.util.Date

/**
 * Every property is a var with a default, so an empty instance can be filled in as the user edits.
 */
data class NewReadingPlanViewModel(
    // start fields are directly editable by the user
    var title: String = "",
    var resourceInfo: IResourceInfo? = null,
    var planTemplate: ReadingPlanTemplate? = null,
    var schedule: ScheduleModel = ScheduleModel.UNSCHEDULED,
    var startDate: Date = DateUtility.today,
    var sharing: SharingGroup = SharingGroup(),

    // following fields are calculated
    var sessionItems: List<SessionInfo> = listOf(),
    var titleEditedByUser: Boolean = false
) {
}
