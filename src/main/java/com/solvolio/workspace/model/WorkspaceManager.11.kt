package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.RecentlyClosedPanel
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.utility.CrashUtility
import com.solvolio.workspace.IWorkspaceManager
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val historyRepository: HistoryRepository,
    private val keyLinkManager: IKeyLinkManager,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {
    companion object {
        const val TAG: String = "WorkspaceManager"
    }

    override fun removeWorksheet(index: Int) {
        val workspace = currentWorkspace

        // Sections are recorded before anything is removed, since they are unreachable once the
        // worksheet is gone.
        addToRecentlyClosed(workspace.worksheets[index].sections)

        val worksheet = replaceFinalWorksheetWithPreferredBible(
            workspace,
            index,
            keyLinkManager.preferredBibleResourceId,
            isNormalMode
        )

        // A non-null result means the worksheet stays at this index with replaced content, so
        // listeners get layout and content-replaced events instead of a removal.
        if (worksheet != null) {
            coroutineScope.launch {
                saveWorkspace(workspace)
                dispatchWorksheetLayoutChanged(worksheet)
                dispatchWorksheetsOnContentReplaced()
            }
        } else {
            workspace.worksheets.removeAt(index)

            coroutineScope.launch {
                saveWorkspace(workspace)
                dispatchWorksheetsOnRemoved(index)
            }
        }
    }

    fun removeWorksheetRow(worksheetIndex: Int, columnIndex: Int, rowIndex: Int) {
        val workspace = currentWorkspace
        val targetWorksheet = workspace.worksheets[worksheetIndex]
        val targetColumn = targetWorksheet.columns[columnIndex]

        addToRecentlyClosed(targetColumn.rows[rowIndex].sections)

        // The row's first section is taken out before the row itself, so the row no longer holds
        // it when detached.
        targetColumn.rows[rowIndex].sections.removeAt(0)
        targetColumn.rows.removeAt(rowIndex)

        // An emptied column is handed to removeWorksheetColumn; this branch launches no save or
        // dispatch of its own.
        if (targetColumn.rows.isEmpty()) {
            removeWorksheetColumn(targetWorksheet, columnIndex)
        } else {
            // Reset the row percent of the first remaining row
            targetColumn.rows[0].rowPercent = 1.0f

            coroutineScope.launch {
                saveWorkspace(workspace)
                dispatchWorksheetSectionOnRemoved(targetWorksheet.id, columnIndex, rowIndex)
            }
        }
    }

    override fun removeWorksheetSection(worksheetSectionId: String) {
        getWorksheetSectionForId(worksheetSectionId)?.let { removeWorksheetSection(it) }
    }

    /**
     * Adds a list of [WorksheetSection] entries to the recently closed history.
     */
    private fun addToRecentlyClosed(sections: List<WorksheetSection>) {
        sections.forEach(::addToRecentlyClosed)
    }

    /**
     * Adds a single [WorksheetSection] to the recently closed history.
     */
    private fun addToRecentlyClosed(section: WorksheetSection) {
        if (section.isEmpty) {
            return
        }

        val sectionParameters = ParametersDictionary(section.settings)
        val resourceId: String? =
            if (sectionParameters[""] == "Resource") {
                sectionParameters["Id"] as String?
            } else {
                null
            }

        // Persistence runs on the IO dispatcher; a failure is only reported as a warning and never
        // reaches the caller.
        coroutineScope.launch(Dispatchers.IO) {
            historyRepository.addRecentlyClosedPanel(
                RecentlyClosedPanel(section.settings, resourceId)
            ).getOrElse { throwable ->
                CrashUtility.reportWarning(
                    TAG,
                    "Unable to add recently closed panel: ${throwable.message}"
                )
            }
        }
    }

    /**
     * Determine whether a worksheet contains an empty worksheet section. The worksheet itself or
     * sections may be empty.
     */
    fun worksheetContainsEmptySection(index: Int): Boolean {
        // An out-of-range index yields null here, so the method returns false instead of throwing.
        val worksheet = currentWorkspace.worksheets.getOrNull(index)
        if (worksheet?.sections?.any { section -> section.isEmpty } == true) {
            return true
        }
        return false
    }

    override fun removeWorksheetSectionsWithDocumentId(documentId: String): Int {
        // All matches are collected first, so removals cannot disturb the search; a match on
        // either Id or ReadingPlanId counts.
        val sectionsToRemove = findWorksheetSections { section ->
            val settings = ParametersDictionary(section.settings)
            documentId == settings["Id"] || documentId == settings["ReadingPlanId"]
        }

        sectionsToRemove.forEach { removeWorksheetSection(it) }

        return sectionsToRemove.size
    }

    override fun updateResource(removedResourceId: String, preferredReplacementResourceId: String): Int {
        val matchingSections = findWorksheetSections { section ->
            val settings = ParametersDictionary(section.settings)
            removedResourceId == settings["Id"]
        }

        matchingSections.forEach { section ->
            // Replace the resource ID
            val settings = ParametersDictionary(section.settings).apply {
                put("Id", preferredReplacementResourceId)
            }

            section.settings = settings.toString()
        }

        // One save covers every changed section, and it happens before listeners are told of the
        // updates; it still runs when nothing matched.
        saveCurrentWorkspace()

        matchingSections.forEach { section -> worksheetSectionUpdated(section) }

        return matchingSections.size
    }

    override fun swapWorksheetPositions(fromPosition: Int, toPosition: Int) {
        val workspace: Workspace = currentWorkspace

        if (fromPosition == toPosition) {
            // Ignore moving an item to its current position
            return
        }

        // Both positions must lie in 0 until size, or nothing changes.
        if (fromPosition < 0 ||
            fromPosition >= workspace.worksheets.size ||
            toPosition < 0 ||
            toPosition >= workspace.worksheets.size
        ) {
            Log.w(TAG, "Ignoring invalid worksheet swap request: from=$fromPosition to=$toPosition")
            return
        }

        Collections.swap(workspace.worksheets, fromPosition, toPosition)
        // Listeners are notified right away, while the save completes later in the coroutine.
        dispatchWorksheetsOnSwapped(fromPosition, toPosition)

        coroutineScope.launch {
            saveWorkspace(workspace)
        }
    }

    override fun swapSections(fromSectionId: String, toSectionId: String) {
        val fromSectionWorksheet: Worksheet? = getWorksheetForSectionId(fromSectionId)

        if (fromSectionWorksheet == null || fromSectionId == toSectionId) {
            // Ignore if the section isn't in any worksheet or if from/to are the same
            return
        }

        var fromSection: WorksheetSection? = null
        var fromColumnIndex = 0
        var fromRowIndex = 0
        var toSection: WorksheetSection? = null
        var toColumnIndex = 0
        var toRowIndex = 0

        // Only the first section of each row is compared, and only within the worksheet holding
        // fromSectionId, so a target in another worksheet is ignored.
        fromSectionWorksheet.columns.forEachIndexed { columnIndex, column ->
            column.rows.forEachIndexed { rowIndex, row ->
                val section = row.sections.first()
                when (section.id) {
                    fromSectionId -> {
                        fromSection = section
                        fromColumnIndex = columnIndex
                        fromRowIndex = rowIndex
                    }
                    toSectionId -> {
                        toSection = section
                        toColumnIndex = columnIndex
                        toRowIndex = rowIndex
                    }
                }
            }
        }

        if (fromSection == null || toSection == null) {
            // Ignore if we couldn't find one or both panels in the worksheet
            return
        }

        // Swap those two sections, clearing the old panels before swapping them in
        fromSectionWorksheet.columns[fromColumnIndex]
            .rows[fromRowIndex]
            .sections.clear()
        // The non-null assertions are needed because vars assigned inside the lambdas lose smart
        // casts; the check above guarantees both are set.
        fromSectionWorksheet.columns[fromColumnIndex]
            .rows[fromRowIndex]
            .sections.add(toSection!!)
        // Clearing before adding leaves each row with exactly one section after the swap.
        fromSectionWorksheet.columns[toColumnIndex]
            .rows[toRowIndex]
            .sections.clear()
        fromSectionWorksheet.columns[toColumnIndex]
            .rows[toRowIndex]
            .sections.add(fromSection!!)

        // Notify both visual panels to display their new content
        dispatchWorksheetSectionsSwapped(fromSectionWorksheet.id)

        // Save workspace
        coroutineScope.launch {
            // The workspace is read when the coroutine runs, so any later edits are saved too.
            val workspace = currentWorkspace
            saveWorkspace(workspace)
        }
    }
}
