package com.solvolio.workspace.model

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val activePanelManager: IActivePanelManager,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {
    private val _resourceOpened = MutableSharedFlow<Unit>()

    override fun splitterPositionUpdated(worksheetId: String) {
        // The save and the dispatch run in order on the scope, after this call has returned.
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
            dispatchWorksheetOnSplitterPositionChanged(worksheetId)
        }
    }

    fun addPendingWorksheetSection(worksheet: Worksheet, columnIndex: Int, rowIndex: Int) {
        addWorksheetSection(worksheet, columnIndex, rowIndex, emptySectionSettings())
    }

    private fun emptySectionSettings(): String {
        val parameters = ParametersDictionary()
        // The empty key holds the pane type, here "Empty", as read by isSectionLinkable.
        parameters[""] = "Empty"
        return parameters.toString()
    }

    override fun addSection(settings: String, animate: Boolean, linkSet: LinkSetValue?) {
        addSection(settings, animate, linkSet, false)
    }

    private fun addSection(
        settings: String,
        animate: Boolean,
        linkSet: LinkSetValue?,
        restoredFromPanelHistory: Boolean
    ) {
        _resourceOpened.tryEmit(Unit)

        // In this mode the first section of the selected worksheet is replaced rather than a new
        // one added; with no selected worksheet or no sections, it falls through to a normal add.
        if (modePolicy.replacesCurrentSectionOnAdd) {
            val currentSection = selectedWorksheet?.sections?.firstOrNull()
            if (currentSection != null) {
                replaceWorksheetSection(
                    currentSection.id,
                    settings,
                    linkSet,
                    !restoredFromPanelHistory
                )
                return
            }
        }

        addSection(currentWorkspace.selectedIndex, settings, animate, false, false, linkSet, restoredFromPanelHistory)
    }

    override fun addSection(
        index: Int,
        settings: String,
        animate: Boolean,
        forceNewWorksheet: Boolean,
        keepIndex: Boolean,
        linkSet: LinkSetValue?
    ) {
        addSection(index, settings, animate, forceNewWorksheet, keepIndex, linkSet, false)
    }

    /**
     * By default the new worksheet goes just after the selected one, for example at 3 when index 2
     * is selected.
     */
    private fun addWorksheet(
        index: Int = currentWorkspace.selectedIndex + 1,
        settings: String,
        animate: Boolean = true,
        linkSet: LinkSetValue? = null,
        restoredFromPanelHistory: Boolean = false
    ) {
        addWorksheet(
            index,
            createWorksheetWithSettings(settings, linkSet, restoredFromPanelHistory),
            animate
        )
    }

    /**
     * Visits every worksheet, column and row in order, so the result keeps that order.
     */
    private fun findWorksheetSections(sectionTest: (WorksheetSection) -> Boolean): List<WorksheetSection> {
        return currentWorkspace.worksheets
            .flatMap { worksheet ->
                worksheet.columns.flatMap { column ->
                    column.rows.flatMap { row ->
                        row.sections.filter(sectionTest)
                    }
                }
            }
    }

    // Dissolves the column group of the worksheet at the given index, or the group its
    // neighbours share when the worksheet itself has none.
    private fun updateColumnGroups(index: Int) {
        val workspace = currentWorkspace
        if (workspace.containsColumnGroups()) {
            val worksheet = workspace.worksheets[index]
            // A blank group id is treated like no group, so the neighbours decide.
            val groupWorksheetId = if (!worksheet.groupWorksheetId.isNullOrBlank()) {
                worksheet.groupWorksheetId
            } else {
                val nextWorksheetGroupId = workspace.worksheets.getOrNull(index + 1)?.groupWorksheetId
                val previousWorksheetGroupId = workspace.worksheets.getOrNull(index - 1)?.groupWorksheetId

                // With no group of its own, the worksheet counts as inside a group only when both
                // neighbours carry the same id; two null neighbours give null, so nothing is
                // dissolved.
                if (nextWorksheetGroupId == previousWorksheetGroupId) {
                    previousWorksheetGroupId
                } else {
                    null
                }
            }

            if (groupWorksheetId != null) {
                workspace.worksheets
                    .filter { it.groupWorksheetId == groupWorksheetId }
                    .forEach { it.groupWorksheetId = null }
            }
        }
    }

    override fun updateAllWorksheetSectionSettings(settings: String): Int {
        // Sections are matched on the "Id" key of their own settings, and each match receives the
        // whole settings string.
        val sectionId = ParametersDictionary(settings)["Id"] as? String
        var updatedSectionCount = 0

        currentWorkspace.worksheets
            .flatMap { worksheet ->
                worksheet.sections.filter { section ->
                    ParametersDictionary(section.settings)["Id"] == sectionId
                }
            }
            .forEach { section ->
                section.settings = settings
                // The active panel is set again so that it carries the new settings.
                if (activePanelManager.activePanel.value == section.id) {
                    activePanelManager.setActivePanel(section)
                }
                updatedSectionCount++
            }

        // Zero when no section matched.
        return updatedSectionCount
    }

    override fun tryGetSeriesPositionAsync(
        resourceId: String?,
        reference: IDataTypeReference
    ): CompletableFuture<ParametersDictionary?> {
        // The future is tied to the scope's lifetime.
        return coroutineScope.future { tryGetSeriesPosition(resourceId, reference) }
    }

    override fun isSectionLinkable(section: WorksheetSection): Boolean {
        return isSectionLinkable(ParametersDictionary(section.settings))
    }

    override fun isSectionLinkable(parametersDictionary: ParametersDictionary): Boolean {
        // The pane type sits under the empty key; a missing or non-string value reaches isLinkable
        // as null.
        val paneType = parametersDictionary[""] as? String
        return PaneLinkOptions.isLinkable(paneType)
    }

    override fun updateLinkSet(sourceWorksheetSectionId: String?, reference: IDataTypeReference?) {
        // A null reference is ignored and no coroutine is started.
        if (reference == null) {
            return
        }

        coroutineScope.launch {
            updateLinkSetCoroutine(sourceWorksheetSectionId, this@WorkspaceManager, reference)
        }
    }

    override fun setAllToLinkSet(linkSetValue: LinkSetValue) {
        currentWorkspace.worksheets
            .flatMap { worksheet -> worksheet.sections }
            .filter { section -> isSectionLinkable(section) }
            .forEach { section ->
                updateWorksheetSectionLinkSet(
                    section.id,
                    linkSetValue,
                    if (linkSetValue == LinkSetValue.None) null else section.isFollowsOnly
                )
            }
    }

    override fun getLinkSetForWorksheetSection(worksheetSectionId: String): LinkSetValue {
        // An unknown section id or an unparsed link set both give None.
        return LinkSetValue.from(getWorksheetSectionForId(worksheetSectionId)?.linkSet)
            ?: LinkSetValue.None
    }

    override fun getLinkSetFollowOnlyForWorksheetSection(worksheetSectionId: String): Boolean {
        // An unknown section id gives false.
        return getWorksheetSectionForId(worksheetSectionId)?.isFollowsOnly ?: false
    }

    override suspend fun route(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation
    ): Boolean {
        return route(worksheetSectionId, request, location, true)
    }

    override fun routeAsync(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation
    ): CompletableFuture<Boolean> {
        return coroutineScope.future { route(worksheetSectionId, request, location) }
    }
}
