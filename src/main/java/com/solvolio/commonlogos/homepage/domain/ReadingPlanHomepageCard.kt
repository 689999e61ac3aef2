/*
 * Shows a reading plan as a homepage card whose extra actions depend on the plan's state: mark the
 * current reading done, adjust the schedule from today, or open the plan document. Each action
 * runs as a coroutine in the card's own scope with the default error handler. Tapping the card
 * shows the current reading. For a completed plan, it opens the library's reading tab instead.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.devotions.ReadingPlanSummary
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.navigation.ReadingPlanAppCommand
import com.solvolio.utility.android.ContextUtility

import kotlinx.coroutines.launch

data class ReadingPlanHomepageCard(
    var readingPlanSummary: ReadingPlanSummary
): CoroutineScopeBase(),
    HomepageCard {

    /**
     * These values are captured at construction, so reassigning readingPlanSummary leaves the id,
     * title and key unchanged. A null plan title becomes an empty string.
     */
    val readingPlanId: String = readingPlanSummary.readingPlanId
    override val title: String = readingPlanSummary.title ?: ""

    override val subtitle = getString(R.string.reading_plan)
    override val description = ""
    val templateId = readingPlanSummary.templateId
    override val kind = HomepageCardKind.READING_PLAN

    override val key: HomepageCardKey =
        HomepageCardKey(
            kind,
            readingPlanId
        )

    override fun getActions(context: Context): List<HomepageAction> {
        val actions = mutableListOf<HomepageAction>()

        // Done is offered only when the plan is neither completed nor up to date. For example,
        // completed=false with upToDate=false shows Done, while upToDate=true hides it.
        if (!readingPlanSummary.isPlanCompleted && !readingPlanSummary.isPlanUpToDate) {
            actions.add(HomepageAction(getString(R.string.done)) { markDone() })
        }

        // Adjust appears only for an overdue plan. Open document is always added last, so the list
        // holds one to three entries.
        if (readingPlanSummary.isPlanOverdue) {
            actions.add(HomepageAction(getString(R.string.devotion_item_adjust)) { adjustFromToday() })
        }

        actions.add(HomepageAction(getString(R.string.homepage_reading_plan_open_document)) { openDocument(context) })

        return actions.toList()
    }

    private fun adjustFromToday() = launch(getDefaultErrorHandler()) {
        readingPlanSummary.adjustFromToday()
    }

    private fun markDone() = launch(getDefaultErrorHandler()) {
        readingPlanSummary.markCurrentReading()
    }

    private fun openDocument(context: Context) = launch(getDefaultErrorHandler()) {
        CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))?.apply { goBack() }
        ReadingPlanAppCommand(
            "READING_PLAN_DOCUMENT",
            readingPlanId,
            title
        ).execute()
    }

    override fun action(context: Context) {
        // An unfinished plan closes the current screen and displays its current reading.
        if (!readingPlanSummary.isPlanCompleted) {
            CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))
                ?.apply { goBack() }
            readingPlanSummary.displayCurrentReading()
        }
        else if (context is MainActivity) {
            CommonLogosServices.getScreenNavigator(context)?.apply { goBack() }
            context.openLibrary(LibraryTab.READING)
        }
    }
}
