package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val libraryCatalog: ILibraryCatalog,
    private val activePanelManager: IActivePanelManager,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {
    private var movingToWorksheetIndex: Int? = null

    private val _resourceOpened = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun addWorksheet(index: Int, worksheet: Worksheet, animate: Boolean) {
        val workspace = currentWorkspace
        // Indices past the end are clamped to append. A negative index is not clamped, and add
        // throws.
        val bounded = index.coerceAtMost(workspace.worksheets.size)
        movingToWorksheetIndex = bounded
        workspace.worksheets.add(bounded, worksheet)
        updateColumnGroups(bounded)
        // Make the first non-empty section the active panel.
        val firstSection = worksheet.sections.firstOrNull { !it.isEmpty() }
        if (firstSection != null) {
            activePanelManager.setActivePanel(firstSection)
        }
        // With a buffer of 1, tryEmit never suspends. Without subscribers the signal is not kept.
        _resourceOpened.tryEmit(Unit)
        // State is already changed synchronously. Saving, dispatching and selecting then run in
        // this order.
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetsOnAdded(bounded, worksheet, animate)
            setSelectedWorksheet(bounded)
        }
    }

    override fun findAvailableLinkSet(): LinkSetValue? {
        val currentLinkSets = sections.map { LinkSetValue.from(it.linkSet) }.toSet()
        // Picks the first enum entry not used by any section, never None. Returns null when all
        // are taken.
        return LinkSetValue.entries.firstOrNull {
            !currentLinkSets.contains(it) && it != LinkSetValue.None
        }
    }

    override fun getWorksheet(id: String): Worksheet? = currentWorkspace.worksheets.firstOrNull { it.id == id }

    override fun getWorksheetSectionForId(worksheetSectionId: String): WorksheetSection? = sections.firstOrNull { it.id == worksheetSectionId }

    override fun isWorksheetSectionOnTop(worksheetSectionId: String): Boolean {
        return currentWorkspace.worksheets
            .asSequence()
            .flatMap { it.columns }
            .any { column ->
                column.rows.withIndex().any { (index, row) ->
                    row.sections.any { section ->
                        if (section.id == worksheetSectionId) {
                            // This return leaves isWorksheetSectionOnTop itself, not just the
                            // lambda, so the first matching section decides the answer. If no
                            // section has the id, the result is false.
                            return isTopSection(column.rows.size, index)
                        }
                        false
                    }
                }
            }
    }

    override suspend fun tryGetSeriesPosition(
        resourceId: String,
        reference: IDataTypeReference
    ): ParametersDictionary? {
        // Load the resource's supersets from that resource
        val fields =
            ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.TYPE,
                ResourceField.TITLE,
                ResourceField.SERIES,
                ResourceField.USER_SERIES_TITLE,
                ResourceField.REFERENCE_SUPERSETS
            )

        // If we can't get the superset information, then we can't tell if our reference falls within that resource. In that case, we'll just create a command to go to that resource's reference.
        val resourceInfo = libraryCatalog.getResource(resourceId, fields)
        // Without supersets the reference cannot be checked, so navigation to it in this resource
        // is attempted anyway.
        if (resourceInfo == null || resourceInfo.referenceSupersets == null) {
            Log.d(
                "WorkspaceManager",
                "Resource doesn't have supersets, so just attempt to navigate to the requested reference"
            )
            return ResourcePanelUtility.createLogos4AppCommand(resourceId, null, reference.saveToString())
        }

        Log.d(
            "WorkspaceManager",
            "Looking to see if the current resource ${resourceInfo.title} supports ${reference.renderCurrentLocalePlainText()}"
        )

        // Is this reference available in the current resource?
        when (resourceInfo.referenceSupersets?.any { reference.intersectsWithConversion(it) }) {
            true -> {
                // Yes! So create that reference for that resource
                Log.d("WorkspaceManager", "This resource supports that reference")
                return ResourcePanelUtility.createLogos4AppCommand(resourceId, null, reference.saveToString())
            }
            else -> {}
        }

        // If the current resource doesn't support the reference, then our last resort is to check other resources that are in the same series.
        val seriesTitle = resourceInfo.bestSeriesTitle
        // With no series title there is nowhere else to look.
        if (seriesTitle.isEmpty()) {
            Log.d(
                "WorkspaceManager",
                "Reference doesn't fall in the superset of the current resource, and there are no matching resources - ${resourceInfo.resourceId} ${resourceInfo.type} ${resourceInfo.series}"
            )
            return null
        }

        Log.d(
            "WorkspaceManager",
            "This resource doesn't support that reference, but it is in series $seriesTitle"
        )

        val seriesResourceIds = libraryCatalog.getRecordIdsBySeries(seriesTitle)
        val seriesResourceInfoFields =
            ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.TITLE,
                ResourceField.REFERENCE_SUPERSETS
            )
        val seriesResourceInfos = libraryCatalog.getResourceInfos(seriesResourceIds, seriesResourceInfoFields)

        Log.d(
            "WorkspaceManager",
            "Found ${seriesResourceInfos.size} resources in the series named $seriesTitle"
        )

        // See if we can find a resource in that series that contains that reference...
        val matchingResource = seriesResourceInfos.firstOrNull {
            it.referenceSupersets?.any {
                reference.intersectsWithConversion(it)
            } == true
        }

        if (matchingResource != null) {
            Log.d("WorkspaceManager", "Found linked resource ${matchingResource.title}")
            return ResourcePanelUtility.createLogos4AppCommand(matchingResource.resourceId, null, reference.saveToString())
        }

        Log.d(
            "WorkspaceManager",
            "This resource doesn't support the reference, and neither does any other resource in the series"
        )
        return null
    }

    override fun updateLayout(worksheetId: String, layoutTemplate: List<Int>) {
        val workspace = currentWorkspace
        val worksheet = workspace.worksheets.firstOrNull { it.id == worksheetId }
        if (worksheet == null) {
            Log.e("WorkspaceManager", "Worksheet not found in layout.")
            return
        }
        val allSections = worksheet.columns
            .flatMap { column -> column.rows.flatMap { it.sections } }
            .toMutableList()
        // Example: 5 sections with template [2, 1] (total 3) gives 2, so up to two empty sections
        // are dropped. Only the first template-total sections are placed below.
        val emptySpaceCount = allSections.size - layoutTemplate.sum()
        if (emptySpaceCount > 0) {
            var removeCount = emptySpaceCount
            // Walks backwards so that removeAt does not shift indices not yet visited. Trailing
            // empty sections go first, and non-empty sections are never removed.
            for (i in allSections.indices.reversed()) {
                if (allSections[i].isEmpty() && removeCount > 0) {
                    allSections.removeAt(i)
                    removeCount--
                }
            }
        }
        // allSections was collected above, so clearing here loses no sections.
        worksheet.columns.clear()
        val newColumns = mutableListOf<WorksheetColumn>()
        var sectionIndex = 0
        for (column in layoutTemplate) {
            val rows = mutableListOf<WorksheetTile>()
            for (index in 0 until column) {
                val sheetSection =
                    if (sectionIndex < allSections.size) {
                        allSections[sectionIndex]
                    } else {
                        // The template asks for more tiles than there are sections, so the gap is
                        // filled with new empty sections.
                        createEmptySection()
                    }
                // Each row gets an equal share of its column. For example, a column of 3 gives
                // 0.333 per row. A column count of 0 adds no rows and never divides.
                rows.add(WorksheetTile(mutableListOf(sheetSection), 1f / column))
                sectionIndex++
            }
            // Each column gets an equal share of the width. For example, [2, 1] gives 0.5 each.
            newColumns.add(WorksheetColumn(rows, 1f / layoutTemplate.size))
        }
        worksheet.columns = newColumns
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetLayoutChanged(worksheet)
        }
    }

    private fun transitionToCompact(): Workspace? {
        val workspace = currentWorkspace

        // A workspace that already supports compact layout is left unchanged, and null is
        // returned.
        if (workspace.supportsCompactLayout()) {
            return null
        }

        val workspaceTransform = ArrayList<Worksheet>()

        // Save off the current worksheet ID to get the updated selectedIndex
        val selectedWorksheetId = selectedWorksheet?.id
        workspace.worksheets.forEach { worksheet ->
            val columnsCount = worksheet.columns.size

            // Single-column worksheets are kept as they are.
            if (columnsCount == 1) {
                workspaceTransform.add(worksheet)
                // Continue to the next worksheet
                return@forEach
            }

            // Example: worksheets [A with 3 columns, B with 1] become [A, copy, copy, B]. A keeps
            // its first column and is its own group.
            val columns = worksheet.columns
            val firstColumn = columns[0]
            firstColumn.columnPercent = 1f
            worksheet.columns = mutableListOf(firstColumn)
            worksheet.groupWorksheetId = worksheet.id
            workspaceTransform.add(worksheet)

            for (index in 1 until columns.size) {
                val column = columns[index]
                // Each split-off column takes full width and becomes its own worksheet built with
                // the source worksheet's id.
                column.columnPercent = 1f
                val worksheetCopy = Worksheet(mutableListOf(column), worksheet.id)
                workspaceTransform.add(worksheetCopy)
            }
        }

        // Splitting shifts positions, so the selection is found again by id. The result is -1 if
        // nothing was selected.
        val compactSelectedWorksheetIndex = workspaceTransform.indexOfFirst { it.id == selectedWorksheetId }
        workspace.selectedIndex = compactSelectedWorksheetIndex
        workspace.worksheets = workspaceTransform

        return workspace
    }
}
