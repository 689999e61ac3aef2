package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.commonlogos.readingplan.model.ScheduleModel
import com.solvolio.commonlogos.readingplan.model.SharingGroup
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.documents.contracts.readingplan.SessionInfo
import java.util.Date

/**
 * The form that starts a new reading plan: it opens the pickers for each choice and shows the
 * choices and the sessions they give.
 */
interface INewReadingPlanView : ICommonView {
    fun selectResource()

    fun selectTemplatePlan(resourceId: String)

    fun selectSchedule()

    fun selectStartDate()

    fun selectSharing()

    fun updateInputControlsView(
        resourceInfo: IResourceInfo?,
        templatePlan: ReadingPlanTemplate?,
        title: String?,
        scheduleModel: ScheduleModel,
        sharingGroup: SharingGroup,
        startDate: Date
    )

    fun updateSessionsView(sessions: List<SessionInfo>)

    fun sessionsProgressBarVisible(visible: Boolean)

    fun showError(msg: String)

    /**
     * Opens the plan just created.
     */
    fun navigateToNewReadingPlan(readingPlan: IReadingPlanDocument)

    fun sharingWithGroupFailed()
}
