/*
 * Calls that drive the group readings screen: showing or appending plan rows, the empty state and
 * progress bar, asking before joining a plan, reporting a finished join, and showing error text.
 */
package com.solvolio.commonlogos.library.groupreadings.viewinterface

import com.solvolio.commonlogos.library.groupreadings.model.GroupReadingInfo

/**
 * The screen that lists group reading plans and joins one of them.
 */
interface IGroupReadingsView {
    fun showGroupReadings(totalPlans: Int, groupReadingPlans: List<GroupReadingInfo>, appendToExistingReadings: Boolean)

    fun showEmptyState(isEmpty: Boolean)

    fun progressBarVisible(visible: Boolean)

    fun confirmConnectToPlan(documentId: String, title: String)

    fun joinedSuccessfully(readingPlanId: String, readingPlanTitle: String, ownsReadingPlanResource: Boolean)

    fun showErrorMessage(message: String)
}
