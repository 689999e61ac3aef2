package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem

/**
 * The list of a reading plan's completed sessions.
 */
interface ICompletedSessionsView {
    fun updateView(completedSessionItems: List<ReadingSessionItem>)

    /**
     * The reading plan could not be found or read.
     */
    fun invalidReadingPlan()

    fun showReadings(readingPlanId: String, readingPlanTitle: String, sessionIndex: Int)

    /**
     * A reading of the session is in a resource the user does not own.
     */
    fun showUnownedResourceAlert()
}
