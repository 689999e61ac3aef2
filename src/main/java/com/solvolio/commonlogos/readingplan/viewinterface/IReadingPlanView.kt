/*
 * Callbacks a reading-plan screen implements to refresh plan details, flag an invalid plan, and
 * open related screens or alerts.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.commonlogos.readingplan.model.ReadingPlanInfo

interface IReadingPlanView: ICommonView {
    fun openLansavioGroupsWebsite()
    fun invalidReadingPlan()
    /**
     * planInfo is nullable, so implementations must handle null.
     */
    fun updateView(planInfo: ReadingPlanInfo?)
    fun showCompletedSessions()
    fun showUnownedResourceAlert()
    fun showReadingsUsingResourceFragment(
        readingPlanId: String?,
        readingPlanTitle: String?,
        sessionIndex: Int
    )
}
