/*
 * Loads the completed sessions of a plan document and forwards user actions on them to the view
 * and to the reading plan service. showReadingPlan works in a coroutine under the default error
 * handler, stops with noReadingPlanFound when there is no summary or the plan isn't generated, and
 * otherwise builds items for the sessions before the current one. Each view call inside a
 * coroutine is sent through Dispatchers.Main. showSession confirms the given resource is in the
 * library catalog before showReadings passes the plan id, title and session index to the view,
 * while markAsRead stores the read state and logs a rating event.
 */
package com.solvolio.commonlogos.readingplan.presenter

import android.util.Log

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.viewinterface.ICompletedSessionsView
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.documents.contracts.readingplan.ReadingInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompletedSessionsPresenter(val view: ICompletedSessionsView) : PresenterBase(view) {
    companion object {
        private const val TAG = "CompletedSessionsPresenter"

        /**
         * Fetched once when the companion initialises and shared by every presenter; the other
         * methods fetch the manager from CommonLogosServices again.
         */
        private val readingPlanManager: ReadingPlanManager = CommonLogosServices.getReadingPlanManager()
        /**
         * The catalog lookup in showSession asks only for id, version and title.
         */
        private val resourceFields = ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.VERSION,
                ResourceField.TITLE)
    }

    fun showReadingPlan(documentInfo: IDocumentInfo) {
        // Shown before the coroutine starts so the view reacts immediately.
        view.progressBarVisible(true)
        launch(getDefaultErrorHandler()) {
            val readingPlanResourceId = documentInfo.documentId
            val readingPlanSummary = readingPlanManager.getReadingPlanSummary(readingPlanResourceId)

            // Either case leaves no sessions to list, so the view is told on the main thread and
            // the coroutine ends.
            if (readingPlanSummary == null || !readingPlanSummary.isPlanGenerated) {
                launch(Dispatchers.Main) { view.noReadingPlanFound() }
                return@launch
            }

            val sessions = CommonLogosServices.getReadingPlanManager().getSessions(readingPlanResourceId)
            // Only the sessions before the current one are completed; newest first
            val completedSessions = sessions
                    .subList(0, readingPlanSummary.currentSessionIndex)
                    .mapIndexed { index, session ->
                        ReadingSessionItem(session, index, readingPlanResourceId, documentInfo.title, readingPlanSummary.sessionIsRead(index))
                    }
                    .reversed()

            // View updates are made on the main dispatcher.
            launch(Dispatchers.Main) { view.readingPlanSessionsLoaded(completedSessions) }
        }
    }

    fun showSession(readingSessionItem: ReadingSessionItem, resourceId: String?) {
        launch(Dispatchers.Main) {
            Log.d(TAG, "onClick " + readingSessionItem.sessionInfo.title)
            val libraryCatalog = CommonLogosServices.getLibraryCatalog()
            // The resource id comes from the caller, not the item; a null result is treated as a
            // resource the user doesn't own.
            val resource = libraryCatalog.getResource(resourceId, resourceFields)
            if (resource == null) {
                view.showUnownedResourceAlert()
            } else {
                with(readingSessionItem.sessionInfo) {
                    val readings = this.readings
                    // A session with no readings triggers nothing.
                    if (readings.isNotEmpty()) {
                        showReadings(
                                readingSessionItem.readingPlanId,
                                readingSessionItem.readingPlanTitle,
                                readings,
                                readingSessionItem.sessionIndex
                        )
                    }
                }
            }

        }

    }

    /**
     * The reading list is used only for the debug log; the view receives just the plan id, title
     * and session index.
     */
    fun showReadings(readingPlanId: String, readingPlanTitle: String, readingInfos: List<ReadingInfo>, sessionIndex: Int) {
        Log.d(TAG, "Showing reading plan:" +
                "\n Titles: ${readingInfos.joinToString { it.title }}" +
                "\n References: ${readingInfos.joinToString { it.reference ?: "{none}" }}" +
                "\n Ranges: ${readingInfos.joinToString { it.textRange }}")
        view.showReadings(readingPlanId, readingPlanTitle, sessionIndex)
    }

    fun markAsRead(readingSessionItem: ReadingSessionItem, isRead: Boolean) {
        Log.d(TAG, "toggleRead " + readingSessionItem.sessionInfo.title)
        // The isRead flag is passed straight through, so the same call can set or clear the mark.
        CommonLogosServices.getReadingPlanManager().markReadingPlan(readingSessionItem.readingPlanId, readingSessionItem.sessionIndex, isRead)

        // The event is recorded on every call, whether the session is being marked or unmarked.
        with(CommonLogosServices.getAppRatingManager()) {
            this.addSignificantEvent("ReadingMarkRead")
        }
    }
}
