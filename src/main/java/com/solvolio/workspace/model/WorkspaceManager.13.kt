package com.solvolio.workspace.model

import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.insights.models.InsightsMode
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.panel.ExpandedInsightsSections
import com.solvolio.workspace.model.panel.InsightsPanel
import com.solvolio.workspace.model.panel.MaximizedInsightsCards
import com.solvolio.workspace.model.panel.WorksheetPanel
import com.solvolio.workspace.model.panel.WorksheetPanelKind
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// This file shows part of the WorkspaceManager class: the insights panel and
// worksheet panel handling. Members used here but declared in other parts:
//   val currentWorkspace: Workspace
//   fun getWorksheetSectionForId(worksheetSectionId: String): WorksheetSection?
//   fun getWorksheetForSectionId(worksheetSectionId: String): Worksheet?
//   suspend fun saveWorkspace(workspace: Workspace)
//   fun dispatchWorksheetSectionOnChanged(worksheetId: String?, section: WorksheetSection, changed: Boolean? = null)
//   fun dispatchInsightsPanelChanged(worksheetId: String)
class WorkspaceManager(
    private val worksheetPanelSize: WorksheetPanelSize,
    private val activePanelManager: IActivePanelManager,
    private val coroutineScope: CoroutineScope,
) :
    IWorkspaceManager {
    
    /**
     * The panel opens at half the section height (0.5). Its alignment is computed from the
     * worksheet's column count at the moment it opens.
     */
    override fun openInsightsPanel(worksheetSectionId: String, insightsPanel: InsightsPanel) {

        val worksheet = getWorksheetForSectionId(worksheetSectionId)
        // Falls back to one column when the worksheet or its column list can't be found.
        val worksheetColumnsCount = worksheet?.columns?.size ?: 1        
        val worksheetPanel = WorksheetPanel(
            kind = WorksheetPanelKind.INSIGHTS,
            heightPercent = 0.5f,
            alignment = worksheetPanelSize.calculateAlignment(worksheetColumnsCount),
            insightsPanel = insightsPanel
        )
        updateWorksheetPanel(worksheetSectionId, worksheetPanel)
    }

    override fun updateExpandedInsightsSections(
        worksheetSectionId: String,
        mode: InsightsMode,
        insightsSections: List<InsightsSection>
    ) {

        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

        // get existing sections
        var expandedInsightsSections = insightsPanel.expandedInsightsSections
        // The container is created on first use. Word and verse lists live in separate fields, so
        // updating one mode keeps the other.
        if (expandedInsightsSections == null) {
            expandedInsightsSections = ExpandedInsightsSections()
        }
        if (mode == InsightsMode.WORD) {
            expandedInsightsSections.expandedWordSections = insightsSections
        } else {
            expandedInsightsSections.expandedVerseSections = insightsSections
        }
        insightsPanel.expandedInsightsSections = expandedInsightsSections

        // The save runs in the background, so this method returns before the workspace is written.
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    override fun getExpandedInsightsSections(
        worksheetSectionId: String,
        mode: InsightsMode
    ): List<InsightsSection>? {

        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        val insightsPanel = worksheetSection?.worksheetPanel?.insightsPanel ?: return null

        return if (mode == InsightsMode.WORD) {
            insightsPanel.expandedInsightsSections?.expandedWordSections
        } else {
            insightsPanel.expandedInsightsSections?.expandedVerseSections
        }
    }

    override fun updateMaximizedInsightsCards(
        worksheetSectionId: String,
        maximizedInsightsCards: MaximizedInsightsCards?
    ) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

        // A value with neither card set is stored as null, so "nothing maximized" has a single
        // representation. Passing null clears it the same way.
        insightsPanel.maximizedCards = if (maximizedInsightsCards?.maximizedWordCard == null &&
            maximizedInsightsCards?.maximizedVerseCard == null
        ) {
            null
        } else {
            maximizedInsightsCards
        }

        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    override fun getMaximizedInsightsCards(worksheetSectionId: String): MaximizedInsightsCards? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        val insightsPanel = worksheetSection?.worksheetPanel?.insightsPanel
        return insightsPanel?.maximizedCards
    }

    override fun getInsightsCustomResources(
        worksheetSectionId: String
    ): MutableMap<InsightsSection, MutableMap<String, String>>? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        val insightsPanel = worksheetSection?.worksheetPanel?.insightsPanel ?: return null

        val customResources = mutableMapOf<InsightsSection, MutableMap<String, String>>()

        insightsPanel.relatedBooksCustomResources?.let { resources ->
            customResources[InsightsSection.RELATED_BOOKS] = resources.toMutableMap()
        }
        insightsPanel.wordInfoCustomResources?.let { resources ->
            customResources[InsightsSection.WORD_INFO] = resources.toMutableMap()
        }

        // Returns null rather than an empty map when neither section has custom resources. The
        // inner maps are copies, so callers can edit them without touching the panel.
        return if (customResources.isEmpty()) null else customResources
    }

    override fun updateInsightsCustomResources(
        worksheetSectionId: String,
        customResources: MutableMap<InsightsSection, MutableMap<String, String>>?
    ) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

        // A section missing from the map clears its stored resources, and a null map clears both.
        insightsPanel.relatedBooksCustomResources = customResources?.get(InsightsSection.RELATED_BOOKS)
        insightsPanel.wordInfoCustomResources = customResources?.get(InsightsSection.WORD_INFO)

        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    override fun closeInsightsPanel(worksheetSectionId: String) {
        // close sets worksheet panel to null
        updateWorksheetPanel(worksheetSectionId, null)
    }

    override fun hasInsightsPanel(worksheetSectionId: String): Boolean{
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return false
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return false
        return true
    }

    /**
     * Replaces the panel only when its alignment differs from the stored one, and a null panel
     * counts as a change against a non-null alignment. A new panel whose alignment equals the
     * current one leaves the existing panel and its insights state in place, with no save or
     * dispatch.
     */
    private fun updateWorksheetPanel(worksheetSectionId: String, worksheetPanel: WorksheetPanel?) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return

        // mark the section as active (IF it's not coming from a close)
        if (worksheetPanel != null){
            // Only opening marks the section active; closing leaves the active panel as it was.
            activePanelManager.setActivePanel(worksheetSection)
        }

        // If the alignment type has changed then update setting
        val existingPanel = worksheetSection.worksheetPanel
        if (existingPanel?.alignment != worksheetPanel?.alignment) {
            worksheetSection.worksheetPanel = worksheetPanel

            // Dispatching inside the same coroutine after saveWorkspace returns means listeners
            // only hear of the change once the save has finished.
            coroutineScope.launch {
                saveWorkspace(currentWorkspace)
                // once the workspace is saved, dispatch the panel change
                val worksheet = getWorksheetForSectionId(worksheetSectionId)
                worksheet?.id?.let { dispatchInsightsPanelChanged(it) }
            }
        }
    }

    override fun updateWorksheetPanelHeight(worksheetSectionId: String, heightPercent: Float) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        worksheetSection?.worksheetPanel?.let { panel ->
            panel.heightPercent = heightPercent
        }
        // The save is launched even when no section or panel was found, and then the height is
        // left unchanged.
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    override fun getWorksheetPanelHeight(worksheetSectionId: String): Float? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        return worksheetSection?.worksheetPanel?.heightPercent
    }

    override fun getWorksheetPanelAlignment(worksheetSectionId: String): WorksheetPanelAlignment? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        val worksheetPanel = worksheetSection?.worksheetPanel
        return if (worksheetPanel != null) {
            // The computed alignment is cached on the panel but not saved here. It is written out
            // with the next workspace save.
            if (worksheetPanel.alignment == null) {
                // no alignment stored yet: calculate one from the column count
                val worksheet = getWorksheetForSectionId(worksheetSectionId)
                val worksheetColumnsCount = worksheet?.columns?.size ?: 1
                val calculatedAlignment = worksheetPanelSize.calculateAlignment(worksheetColumnsCount)

                worksheetPanel.alignment = calculatedAlignment
                calculatedAlignment
            } else {
                worksheetPanel.alignment
            }
        } else {
            null
        }
    }

    fun worksheetSectionUpdated(section: WorksheetSection) {
        val worksheet = getWorksheetForSectionId(section.id)
        // Sections not found in any worksheet are ignored. The changed flag is left at its
        // default.
        if (worksheet != null) {
            dispatchWorksheetSectionOnChanged(worksheet.id, section)
        }
    }

}
