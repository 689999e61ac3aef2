/*
 * Declares the calls a reading-plan screen uses to reach its host controller: moving between
 * screens, opening a plan resource, toggling the progress bar and reading the worksheet section
 * id.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType

interface IMainControllerFragment {
    /**
     * Only the screen type, plan id, title and settings flag are required; animation stays on,
     * session 0 and reading index -1 are the defaults.
     */
    fun goToScreen(screenType: ReadingPlanScreenType, readingPlanId: String, readingPlanTitle: String, updateWorksheetSettings: Boolean, disableAnim: Boolean = false, sessionIndex: Int = 0, readingIndex: Int = -1)
    val worksheetSectionId: String

    fun showReadingPlanResourceFragment(readingPlanId: String, sessionIndex: Int, readingIndex: Int, disableAnim: Boolean)
    fun progressBarVisible(visible: Boolean)
}
