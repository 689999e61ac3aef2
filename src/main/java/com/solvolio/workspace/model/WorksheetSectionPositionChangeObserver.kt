/*
 * Notifies a caller when the worksheet holding a given section changes structurally. The
 * triggering events are sections being added, removed or swapped, layout changes, column removal
 * and insights panel changes. Construction fetches the workspace manager from a Hilt entry point
 * and builds a single listener. subscribe stores the section id and callback, then registers that
 * listener on the section's current worksheet. On each relevant event, the code checks that the
 * section still belongs to a worksheet before running the callback.
 */
package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.EntryPointAccessors

/** Observes the section position relative to the worksheet. */
class WorksheetSectionPositionChangeObserver : IWorksheetSectionPositionChangeObserver {
    private val workspaceManager: IWorkspaceManager
    private val worksheetObserver: WorkspaceManager.WorksheetObserver
    /**
     * These are assigned only in subscribe, before the listener is registered, so events cannot
     * read them before they are set.
     */
    private lateinit var worksheetSectionIdOfObserver: String
    private lateinit var callbackOnSectionAddedMovedOrRemoved: () -> Unit

    init {
        // Resolved from the application context's Hilt entry point, so construction takes no
        // arguments but needs Hilt set up for the application.
        val entryPoint = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java)
        workspaceManager = entryPoint.workspaceManager()

        // * Structural changes of the worksheet notify the callback
        worksheetObserver =
            object : WorkspaceManager.WorksheetObserver {
                override fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet) = launchSectionAddedOrRemoved()
                override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) = launchSectionAddedOrRemoved()
                override fun onSectionsSwapped() = launchSectionAddedOrRemoved()
                override fun onLayoutChanged(worksheet: Worksheet) = launchSectionAddedOrRemoved()
                override fun onColumnRemoved(columnIndex: Int) = launchSectionAddedOrRemoved()

                // * Other changes are ignored, except insights panel changes
                override fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean) {}
                override fun onSectionSubtitleChanged() {}
                override fun onSplitterPositionChanged() {}
                override fun onInsightsPanelChanged() = launchSectionAddedOrRemoved()
                override fun onSectionLinkSetChanged() {}
            }
    }

    override fun subscribe(
        worksheetSectionIdOfObserver: String?,
        callbackOnSectionAddedMovedOrRemoved: () -> Unit
    ): Subscription? {
        // Without a section id there is nothing to watch, and no subscription is returned.
        if (worksheetSectionIdOfObserver == null) return null
        // A second subscribe overwrites the id and callback that the single listener uses, and
        // registers that same listener again.
        this.worksheetSectionIdOfObserver = worksheetSectionIdOfObserver
        this.callbackOnSectionAddedMovedOrRemoved = callbackOnSectionAddedMovedOrRemoved
        // Only the worksheet holding the section at subscribe time is observed. If no worksheet
        // holds it, the fields are still set, but null is returned and nothing is registered.
        return workspaceManager.getWorksheetForSectionId(worksheetSectionIdOfObserver)?.id?.let {
            workspaceManager.observeWorksheet(it, worksheetObserver)
        }
    }

    private fun launchSectionAddedOrRemoved() {
        // Removal events also arrive here, so this lookup skips the callback once the observed
        // section is no longer in any worksheet.
        if (workspaceManager.getWorksheetForSectionId(worksheetSectionIdOfObserver) != null) {
            Log.d(TAG, "Updating worksheet: $worksheetSectionIdOfObserver")
            callbackOnSectionAddedMovedOrRemoved()
        } else {
            Log.d(TAG, "Observing worksheet section no longer exists: $worksheetSectionIdOfObserver")
        }
    }

    companion object {
        private const val TAG = "WorksheetSectionPositionChangeObserver"
    }
}
