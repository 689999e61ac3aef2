/*
 * Measures how long after a search panel is deleted the user returns to its worksheet section, and
 * reports that time as an analytics event. onShowResults starts a use state per section id,
 * onDestroy marks its panel deleted, and the worksheet observer rechecks states on selection and
 * drops those whose sections are gone. All paths share the useStates map, and a state is removed
 * once trySendEvent reports it.
 */
package com.solvolio.commonlogos.search

import androidx.lifecycle.ViewModel

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorkspaceManager

import kotlin.math.roundToInt

class SearchPanelTracker(private val workspaceManager: IWorkspaceManager) : ViewModel() {
    /**
     * Keyed by section id; onShowResults overwrites any existing entry, so there is one state per
     * section.
     */
    val useStates = mutableMapOf<String, SearchUseState>()
    private val worksheetsSubscription: Subscription = workspaceManager.observeWorksheets(object : WorkspaceManager.WorksheetsObserver {
        override fun onSelected(index: Int) {
            // If nothing is sent, the clock restarts at this selection.
            tryGetUseStateFromIndex(index)?.let { useState: SearchUseState ->
                if (!trySendEvent(useState)) {
                    useState.timeResultsSeen = System.currentTimeMillis()
                } else {
                    useStates.remove(useState.worksheetSectionId)
                }
            }
        }

        override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
        }

        override fun onRemoved(index: Int) {
            // Removing a worksheet or replacing the content can leave states for sections that no
            // longer exist.
            pruneUseStatesWithMissingSections()
        }

        override fun onNavigated(index: Int) {
            // Don't need to use this.
        }

        override fun onSwapped(fromIndex: Int, toIndex: Int) {
            // Don't need to use this.
        }

        override fun onContentReplaced() {
            pruneUseStatesWithMissingSections()
        }
    })

    override fun onCleared() {
        super.onCleared()
        worksheetsSubscription.unsubscribe()
    }

    fun onDestroy(worksheetSectionId: String) {
        val useState: SearchUseState? = useStates[worksheetSectionId]
        useState?.let { it.panelDeleted = true }
    }

    fun onShowResults(worksheetSectionId: String) {
        val useState: SearchUseState? = useStates[worksheetSectionId]
        // An earlier state gets one chance to report before it is replaced, and the new start time
        // stays null unless the section is shown right now.
        useState?.let { if (trySendEvent(it)) useStates.remove(worksheetSectionId) }
        useStates[worksheetSectionId] = SearchUseState(
            worksheetSectionId,
            System.currentTimeMillis().takeIf { workspaceManager.isWorksheetSectionShown(worksheetSectionId) })
    }

    private fun trySendEvent(useState: SearchUseState): Boolean {
        useState.timeResultsSeen?.let {
            val shown =
                workspaceManager.isWorksheetSectionShown(useState.worksheetSectionId)
            // Elapsed time in whole minutes, rounded: 90,000 ms gives 1.5, which rounds to 2.
            val minutesTillRevisit = ((System.currentTimeMillis() - it) / 60000f).roundToInt()
            // Reports only when the section is shown again after its panel was deleted, and only
            // within 1,440 minutes (one day).
            if (shown && useState.panelDeleted && minutesTillRevisit < 60 * 24) {
                TrackerUtility.sendEvent(
                    "Search Panel",
                    "Revisit",
                    "Time to Revisit",
                    minutesTillRevisit.toString()
                )
                return true
            }
        }
        return false
    }

    private fun pruneUseStatesWithMissingSections() {
        // Filters into a copy, then refills the same map instance.
        val tempMap = mutableMapOf<String, SearchUseState>()
        useStates.entries.filter {
            workspaceManager.getWorksheetForSectionId(it.key) != null
        }.forEach { tempMap[it.key] = it.value }
        useStates.clear()
        useStates.putAll(tempMap)
    }

    private fun tryGetUseStateFromIndex(index: Int): SearchUseState? {
        if (index < 0 || index >= workspaceManager.worksheetsSize) return null
        val worksheet = workspaceManager.getWorksheet(index)
        useStates.forEach {
            // Returns the first state whose section belongs to the selected worksheet.
            if (worksheet?.id == workspaceManager.getWorksheetForSectionId(it.key)?.id) return it.value
        }
        return null
    }

    data class SearchUseState(
        val worksheetSectionId: String,
        var timeResultsSeen: Long?,
        var panelDeleted: Boolean = false,
    )
}
