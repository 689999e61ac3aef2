/*
 * Ends a reading session by logging a finish event, then asking the parent controller fragment to
 * show the session-complete screen for this plan and session id.
 */
package com.solvolio.commonlogos.readingplan.resource

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType

suspend fun finishReadingSession(fragment: ReadingPlanResourceFragment, sessionId: String) {
    // The cast below throws if the parent fragment is missing or is not an
    // IMainControllerFragment.
    TrackerUtility.sendEvent("Reading Focus", "Finish")

    (fragment.getParentFragment() as IMainControllerFragment)
        .goToScreen(
            ReadingPlanScreenType.READING_PLAN_SESSION_COMPLETE,
            fragment.readingPlanId,
            fragment.readingPlanTitle,
            true,
            sessionId = sessionId
        )
}
