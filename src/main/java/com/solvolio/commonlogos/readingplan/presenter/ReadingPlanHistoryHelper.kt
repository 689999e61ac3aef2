/*
 * Builds reading-plan panel history entries and queues them on the history repository through
 * `addHistoryItemAsync`. `updateHistory` records a plan's summary, and
 * `updateReadingSessionHistory` records one session's readings screen. Both tag the entry with
 * this helper's `worksheetSectionId` and `NavigationSource.OTHER`, and store arguments converted
 * from a `ReadingPlanAppCommand`.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.history.addHistoryItemAsync
import com.solvolio.commonlogos.readingplan.model.ReadingPlanPanelHistoryItem
import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.data.history.HistoryRepository
import com.solvolio.utility.navigation.ReadingPlanAppCommand

class ReadingPlanHistoryHelper(
    val worksheetSectionId: String,
    private val historyRepository: HistoryRepository,
    private val documentTitleForReadingPlan: (String) -> String? = { readingPlanId ->
        val documentManager =
            CommonLogosServices.getDocumentManager()
        if (documentManager == null) {
            null
        } else {
            documentManager.getDocumentInfo(readingPlanId)?.title
        }
    },
) {

    fun updateHistory(settings: ReadingPlanFeatureArguments) {
        // A null or blank plan id ends the call, so no history item is written.
        val readingPlanId = settings.readingPlanId?.takeIf(String::isNotBlank) ?: return
        // The title comes from the settings first, then from the lookup, and blank counts as
        // missing at both steps. For example, a settings title of " " with a lookup result of
        // "Psalms" gives "Psalms". If neither gives a title, nothing is recorded.
        val safeReadingPlanTitle = settings.readingPlanTitle?.takeIf(String::isNotBlank)
            ?: documentTitleForReadingPlan(readingPlanId)?.takeIf(String::isNotBlank)
            ?: return

        historyRepository.addHistoryItemAsync(
            createSummaryReadingPlanPanelHistoryItem(
                readingPlanId = readingPlanId,
                title = safeReadingPlanTitle,
            )
        )
    }

    /**
     * Records the readings screen of one session, at the reading shown.
     */
    fun updateReadingSessionHistory(readingPlanId: String, readingPlanTitle: String, sessionId: String, readingIndex: Int) {
        // The stored arguments carry the session id and reading index along with the plan id and
        // title.
        val command = ReadingPlanAppCommand("READING_PLAN_DOCUMENT_SESSION_READINGS", readingPlanId, readingPlanTitle, sessionId, readingIndex)
        historyRepository.addHistoryItemAsync(
            ReadingPlanPanelHistoryItem(
                historyTitle = readingPlanTitle,
                worksheetSectionId = worksheetSectionId,
                navigationSource = NavigationSource.OTHER,
                readingPlanFeatureArguments = command.toReadingPlanFeatureArguments(),
            )
        )
    }

    private fun createSummaryReadingPlanPanelHistoryItem(
        readingPlanId: String,
        title: String,
    ): ReadingPlanPanelHistoryItem {
        // The summary command takes only the id and title, with no session or reading index.
        val command = ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, title)

        return ReadingPlanPanelHistoryItem(
            historyTitle = title,
            worksheetSectionId = worksheetSectionId,
            navigationSource = NavigationSource.OTHER,
            readingPlanFeatureArguments = command.toReadingPlanFeatureArguments(),
        )
    }
}
