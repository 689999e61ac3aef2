/*
 * Shows the reading plan resource screen for a session from inside a coroutine. A reading index of
 * -1 is first resolved to the session's next reading, and the view is told either to show that
 * reading or to go to the error screen.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.viewinterface.IMainControllerFragment
import com.solvolio.utility.coroutine.CoroutineScopeBase
import kotlinx.coroutines.launch

class MainControllerFragmentPresenter(val view: IMainControllerFragment) : CoroutineScopeBase() {
    fun showReadingPlanResourceFragment(readingPlanId: String, sessionIndex: Int, readingIndex: Int, disableAnim: Boolean) {
        // The progress bar is shown before the coroutine starts and hidden only once the view has
        // been told where to go.
        view.progressBarVisible(true)

        launch(defaultErrorHandler) {
            // -1 means the next reading of the session still has to be calculated
            var resolvedReadingIndex: Int? = readingIndex
            if (readingIndex == -1) {
                resolvedReadingIndex = NextReadingCalculator.calculateNextReadingIndex(readingPlanId, sessionIndex)
            }

            // If the calculator returns null, no reading can be shown, so the view opens the error
            // screen and keeps the plan id and session index.
            if (resolvedReadingIndex != null) {
                view.showReadingPlanResourceFragment(readingPlanId, sessionIndex, resolvedReadingIndex, disableAnim)
            } else {
                view.goToScreen(ReadingPlanScreenType.ERROR, readingPlanId, null, false, disableAnim, sessionIndex)
            }

            view.progressBarVisible(false)
        }
    }
}
