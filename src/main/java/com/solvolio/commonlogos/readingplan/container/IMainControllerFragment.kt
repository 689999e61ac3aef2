/*
 * Contract for an object that can split or close its tile and switch between reading-plan screens.
 */
package com.solvolio.commonlogos.readingplan.container

import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType

interface IMainControllerFragment {
    fun canSplitTile(): Boolean
    fun closeTile()
    fun splitTile()
    val worksheetSectionId: String
    /**
     * Omitted trailing arguments keep animation on, send no session and use readingIndex -1.
     */
    fun goToScreen(screenType: ReadingPlanScreenType, readingPlanId: String?, readingPlanTitle: String?, updateWorksheetSettings: Boolean, disableAnim: Boolean = false, sessionId: String? = null, readingIndex: Int = -1)
}
