/*
 * Holds two observable pieces of insights UI state: which popover menu is shown, and which
 * worksheet sections hold an insights panel with the alignment each should use. The show, close
 * and hide calls replace the popover state. updatePanels rebuilds the panel map from a workspace,
 * fixes stale alignments in place, and then notifies once per changed worksheet.
 */
package com.solvolio.insights

import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.insights.popover.InsightsMenuVisibility
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.panel.WorksheetPanelKind
import com.solvolio.workspace.model.panel.WorksheetPanelSize

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class InsightsControl(
    private val worksheetPanelSize: WorksheetPanelSize,
) {

    /**
     * Starts Closed; tryEmit on a MutableStateFlow never suspends or fails, and emitting an equal
     * value does not notify collectors.
     */
    private val _insightsPopoverVisibility = MutableStateFlow<InsightsMenuVisibility>(InsightsMenuVisibility.Closed)
    val insightsPopoverVisibility: StateFlow<InsightsMenuVisibility> = _insightsPopoverVisibility

    private val _openInsightPanels: MutableStateFlow<Map<String, WorksheetPanelAlignment>> = MutableStateFlow(emptyMap())
    val openInsightPanels: StateFlow<Map<String, WorksheetPanelAlignment>> = _openInsightPanels

    fun showPopover(popover: InsightsMenuVisibility.Visible) {
        _insightsPopoverVisibility.tryEmit(popover)
    }

    fun closeMenu() {
        _insightsPopoverVisibility.tryEmit(InsightsMenuVisibility.Closed)
    }

    fun hideMenu() {
        _insightsPopoverVisibility.tryEmit(InsightsMenuVisibility.Hidden)
    }

    /**
     * The map is rebuilt on every call, so sections that lost their panel drop out; an INSIGHTS
     * section with a null insightsPanel is left out too.
     */
    fun updatePanels(workspace: Workspace, onWorksheetChanged: (String) -> Unit) {
        val openPanels = mutableMapOf<String, WorksheetPanelAlignment>()
        val changedWorksheets = mutableSetOf<String>()
        for (worksheet in workspace.worksheets) {
            // Insights panels are aligned according to the worksheet's column count
            val alignment = worksheetPanelSize.calculateAlignment(worksheet.columns.size)
            for (worksheetSection in worksheet.sections) {
                val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel
                val kind = worksheetSection.worksheetPanel?.kind

                if (kind == WorksheetPanelKind.INSIGHTS && insightsPanel != null) {
                    openPanels[worksheetSection.id] = alignment
                    // The workspace's own section is given a realigned copy of its panel;
                    // worksheet ids go into a set, so three realigned sections in one worksheet
                    // give one callback.
                    if (worksheetSection.worksheetPanel?.alignment != alignment) {
                        worksheetSection.worksheetPanel = worksheetSection.worksheetPanel?.copy(alignment = alignment)
                        changedWorksheets += worksheet.id
                    }
                }
            }
        }
        _openInsightPanels.tryEmit(openPanels)
        // Callbacks run after the new map is published, so listeners reading openInsightPanels see
        // the updated sections.
        for (worksheetId in changedWorksheets) {
            onWorksheetChanged(worksheetId)
        }
    }

    fun isInsightsPanelOpenInSection(sectionId: String): Boolean = _openInsightPanels.value.containsKey(sectionId)

    /**
     * Closed and Hidden cast to null, which never equals a section id, so this is true only while
     * a Visible popover targets that section.
     */
    fun isInsightsPopoverOpenInSection(sectionId: String): Boolean = (insightsPopoverVisibility.value as? InsightsMenuVisibility.Visible)?.region?.worksheetSectionId == sectionId
}
