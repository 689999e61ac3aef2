/*
 * Loads a reading plan's summary, sessions and next reading on a background coroutine, then hands
 * the assembled ReadingPlanInfo to the view on the main dispatcher. showReadingPlan is the main
 * path: it shows the progress bar, fetches the summary, stops with a failure message when the
 * summary is missing, builds session items from the current session index onward, and only then
 * asks NextReadingCalculator for the next reading. The other methods pass user actions either
 * straight to the view or into coroutines that call helpers such as setSessionRead, restartPlan
 * and deleteReadingPlan. The companion object's fields are shared by every presenter instance.
 */
package com.solvolio.commonlogos.readingplan.presenter

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.viewinterface.IReadingPlanView
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.commonlogos.readingplan.model.ReadingPlanInfo
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.group.GroupInfoCache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadingPlanPresenter(
    val context: Context,
    val view: IReadingPlanView): PresenterBase(view) {

    fun showReadingPlan(documentInfo: IDocumentInfo) {
        // The progress bar is shown before loading starts. The successful path at the end and the
        // no-next-reading path hide it again.
        view.progressBarVisible(true)
        launch(getDefaultErrorHandler()) {
            // A document of any other type makes this cast throw inside the coroutine that was
            // launched with the default error handler.
            val readingPlanDocument = documentInfo.document as ReadingPlanDocument
            val summary = readingPlanManager.getReadingPlanSummary(readingPlanDocument.readingPlanId)
            if (summary == null) {
                ReadingPlanLogger.logReadingPlanLoadError("Failed to load reading plan summary: ${readingPlanDocument.readingPlanId}")
                launch(Dispatchers.Main) {
                    showReadingPlanLoadFailure(this@ReadingPlanPresenter)
                }
                return@launch
            }
            val resInfo = CommonLogosServices.getLibraryCatalog().getResource(summary.resourceId, resourceFields)

            CrashUtility.logMessage("ReadingPlanPresenter", "Loaded reading plan: $summary")

            val readingPlanSessions = CommonLogosServices.getReadingPlanManager().getSessions(readingPlanDocument.readingPlanId) ?: emptyList()
            // The current session index is treated as the number of completed sessions, so earlier
            // sessions are left out of the list.
            val completedSessions = summary.currentSessionIndex
            val startIndex = completedSessions
            val sessionItems = ArrayList<ReadingSessionItem>()

            if (startIndex >= 0 && readingPlanSessions.isNotEmpty()) {
                // Example: with 10 sessions and currentSessionIndex 3, this keeps 7 sessions, and
                // their items get sessionIndex 3 through 9.
                val upcomingSessions = readingPlanSessions.subList(startIndex, readingPlanSessions.size)
                sessionItems += upcomingSessions.mapIndexed { index, sessionInfo ->
                    ReadingSessionItem(
                        sessionInfo,
                        startIndex + index,
                        readingPlanDocument.readingPlanId,
                        readingPlanDocument.title,
                        summary.sessionIsRead(startIndex + index))
                }
            }

            // If no next reading is found, the partly built session list is discarded and the view
            // shows only the no-next-reading message.
            val nextReadingIndex = NextReadingCalculator.calculateNextReadingIndex(readingPlanDocument.readingPlanId, completedSessions)
            if (nextReadingIndex == null) {
                launch(Dispatchers.Main) {
                    view.progressBarVisible(false)
                    showNoNextReadingMessage(this@ReadingPlanPresenter)
                }
                return@launch
            }

            // nextReadingIndex indexes the readings of the summary's current session, and
            // nextReading is null when that session or its readings are missing.
            val nextReading = summary.currentSession?.readings?.get(nextReadingIndex)
            val groupId = CommonLogosServices.getReadingPlanManager().getGroupId(readingPlanDocument.readingPlanId)
            // The group is resolved from the plan's group id through GroupInfoCache.
            val groupInfo = GroupInfoCache.getGroup(groupId)
            launch(Dispatchers.Main) {
                view.updateView(
                    ReadingPlanInfo(
                        readingPlanDocument.title,
                        readingPlanDocument,
                        resInfo,
                        summary,
                        sessionItems,
                        groupInfo,
                        nextReading))
                view.progressBarVisible(false)
            }
        }
    }

    fun showSession(readingSessionItem: ReadingSessionItem, resourceId: String) {
        // This runs on the main dispatcher, so the catalog lookup also runs there.
        launch(Dispatchers.Main) {
            val resourceInfo = CommonLogosServices.getLibraryCatalog().getResource(resourceId, resourceFields)
            // A null catalog result is treated as a resource the user does not own, and it
            // triggers an alert instead of navigation.
            if (resourceInfo == null) {
                view.showUnownedResourceAlert()
            } else if (readingSessionItem.sessionInfo.readings.isNotEmpty()) {
                showReadingsUsingResourceFragment(
                    readingSessionItem.readingPlanId,
                    readingSessionItem.readingPlanTitle,
                    readingSessionItem.sessionIndex)
            }
        }
    }

    internal fun showReadingsUsingResourceFragment(
        readingPlanId: String,
        readingPlanTitle: String,
        sessionIndex: Int) {
        view.showReadingsUsingResourceFragment(readingPlanId, readingPlanTitle, sessionIndex)
    }

    fun markAsRead(readingSessionItem: ReadingSessionItem, isRead: Boolean) {
        launch(getDefaultErrorHandler()) {
            // The same path handles both marking and unmarking, depending on isRead.
            setSessionRead(readingSessionItem, isRead)
        }
    }

    fun renameReadingPlan(readingPlanId: String, newTitle: String) {
        launch(getDefaultErrorHandler()) {
            renameReadingPlanTitle(readingPlanId, newTitle)
        }
    }

    fun showCompletedSessions() {
        view.showCompletedSessions()
    }

    fun adjustToToday(readingPlanId: String) {
        launch(getDefaultErrorHandler()) {
            // When the plan has no summary, the safe call skips the adjustment without any
            // message.
            readingPlanManager.getReadingPlanSummary(readingPlanId)?.adjustFromToday()
        }
    }

    fun restartReadingPlan(readingPlanId: String) {
        launch(getDefaultErrorHandler()) {
            restartPlan(readingPlanId)
        }
    }

    fun deletePlan(readingPlanId: String) {
        launch(getDefaultErrorHandler()) {
            deleteReadingPlan(readingPlanId)
        }
    }

    fun openLansavioGroupsWebsite() {
        view.openLansavioGroupsWebsite()
    }

    companion object {
        /**
         * Catalog lookups in this presenter request only the resource id, version and title.
         */
        internal val resourceFields =
            ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.TITLE)
        internal val readingPlanClient = ReadingPlanClient()
        /**
         * The manager is fetched once, when the companion object is initialized, and then reused
         * by calls such as getReadingPlanSummary and adjustToToday.
         */
        internal val readingPlanManager: ReadingPlanManager = CommonLogosServices.getReadingPlanManager()
    }
}
