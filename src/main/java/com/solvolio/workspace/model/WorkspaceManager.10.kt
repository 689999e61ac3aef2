package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.main.Tab
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.validator.WorksheetSectionValidator
import com.solvolio.workspace.picker.WorksheetPickerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val worksheetSettingsMapper: WorksheetSettingsMapper,
    private val display: Display,
    private val worksheetSectionValidator: WorksheetSectionValidator,
    private val crashReportManager: CrashReportManager,
    private val historyRepository: HistoryRepository,
    private val keyLinkManager: IKeyLinkManager,
    private val screenNavigator: ScreenNavigator,
    private val activePanelManager: IActivePanelManager,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {
    private var workspaceModel: Workspace? = null
    private var isScreenSizeSmall = false

    private fun addWorksheetSection(
        worksheet: Worksheet,
        columnIndex: Int,
        rowIndex: Int,
        settings: String,
        linkSet: LinkSetValue?)
    {
        // A column index equal to columns.size appends one new column at the end, so no gaps can
        // form. The check against WORKSHEET_COLUMN_COUNT caps a worksheet at 3 columns (indices 0
        // to 2).
        if (columnIndex < 0 || columnIndex > worksheet.columns.size || columnIndex >= WORKSHEET_COLUMN_COUNT) {
            Log.e(TAG, "Column index: $columnIndex not valid. Columns size: ${worksheet.columns.size}")
            return
        }

        // Only row 0 or row 1 is accepted, so a column never holds more than two stacked tiles.
        if (rowIndex < 0 || rowIndex >= WORKSHEET_ROW_COUNT) {
            Log.e(TAG, "Section index: $rowIndex not valid.")
            return
        }

        // Captured before the coroutine starts, so the save below writes this instance even if the
        // current workspace changes before it runs.
        val currentWorkspace = currentWorkspace
        // Create and set a general-purpose new section settings using the passed in value.
        val newSection = WorksheetSection(id = createId(), settings = settings, linkSet = linkSet?.value)
        val newSectionValue = WorksheetTile(mutableListOf(newSection), WORKSHEET_ROW_PERCENT_HALF)

        if (worksheet.columns.getOrNull(columnIndex) != null) {
            // If a column exists at the specific column index provided, we need to determine if a row
            // exists at the specific row index provided.

            if (worksheet.columns[columnIndex].rows.getOrNull(rowIndex) != null) {
                // If a row exists within this column at the specific row index provided, we need to replace
                // that row.
                worksheet.columns[columnIndex].rows.removeAt(rowIndex)
                // Inserting at the same index keeps the replaced tile's position. The new tile
                // always gets half height, whatever the old one had.
                worksheet.columns[columnIndex].rows.add(rowIndex, newSectionValue)
            } else {
                // If a row does not exist within this column at the specific row index provided, we need to
                // add a new row and also ensure the correct rowPercent are set.

                // Insert the new row at the specific index provided.
                worksheet.columns[columnIndex].rows.add(rowIndex, newSectionValue)

                // As the new tile and section have been added for a new row, ensure that the correct
                // vertical layouts are configured.
                worksheet.columns[columnIndex].rows[0].rowPercent = WORKSHEET_ROW_PERCENT_HALF
                // With rowIndex 1 these are the column's two tiles, each set to 0.5, so the pair
                // sums to full height.
                worksheet.columns[columnIndex].rows[rowIndex].rowPercent = WORKSHEET_ROW_PERCENT_HALF
            }
        } else {
            // A column does not exist at the specific column index provided. Add a new column and set
            // the correct column percent accordingly.
            newSectionValue.rowPercent = WORKSHEET_COLUMN_PERCENT_FULL
            // A new column holds a single tile, so that tile takes the full height.
            val newColumn = WorksheetColumn(mutableListOf(newSectionValue), WORKSHEET_COLUMN_PERCENT_FULL)
            worksheet.columns.add(columnIndex, newColumn)

            // Set the correct column widths.
            val equalColumnWidth = WORKSHEET_COLUMN_PERCENT_FULL / worksheet.columns.size
            // Every existing width is overwritten. For example, adding a third column gives each
            // of the three 1f / 3 ≈ 0.333.
            worksheet.columns.forEachIndexed { _, worksheetColumn -> worksheetColumn.columnPercent = equalColumnWidth }
        }

        // The active panel is set right away, but saving and the added-section dispatch run later
        // in the coroutine. The save always comes before the dispatch.
        activePanelManager.setActivePanel(newSection)
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
            dispatchWorksheetSectionOnAdded(worksheet.id, columnIndex, rowIndex, worksheet)
        }
    }

    /**
     * Replaces the settings of sections that fail validation with empty section settings.
     */
    private fun Workspace.removeInvalidSections(): Workspace {
        // Sections are changed in place and the same receiver is returned. Nothing is removed; an
        // invalid section keeps its id but gets empty settings.
        val sections = worksheets
            .flatMap { it.sections }

        for (worksheetSection in sections) {
            val isValid = worksheetSectionValidator.validate(worksheetSection.settings)
            if (!isValid) {
                crashReportManager.reportWarning("Invalid worksheet section with settings: ${worksheetSection.settings}")
                worksheetSection.settings = emptySectionSettings()
                // Setting the active panel again publishes the replaced settings if this section
                // is the active one.
                if (activePanelManager.activePanel.value == worksheetSection.id) {
                    activePanelManager.setActivePanel(worksheetSection)
                }
            }
        }

        return this
    }

    override fun removeWorksheetSection(section: WorksheetSection) {
        currentWorkspace.worksheets.forEachIndexed { worksheetIndex, worksheet ->
            val sections = worksheet.columns.flatMap { column -> column.rows.flatMap { it.sections } }
            // Worksheets with no sections are skipped.
            if (sections.isEmpty()) return@forEachIndexed

            val foundSection = sections.find { it.id == section.id }
            if (foundSection != null) {
                val worksheetColumnIndex = getColumnIndexForSectionId(section.id)
                val worksheetRowIndex = getRowIndexForSectionId(section.id)

                // The photo is deleted before the row or worksheet is removed, while the section's
                // settings are still at hand.
                deletePhoto(section.settings)

                // If this is the worksheet's last section, the whole worksheet is removed instead
                // of leaving it empty.
                if (sections.size > 1) {
                    removeWorksheetRow(worksheetIndex, worksheetColumnIndex, worksheetRowIndex)
                } else {
                    removeWorksheet(worksheetIndex)
                }
                // Only the first worksheet containing the id is handled.
                return
            }
        }
    }

    override fun updateWorksheetSectionSettings(
        worksheetSectionId: String,
        settings: String,
        linkSet: LinkSetValue?)
    {
        var updated = false

        val section = getWorksheetSectionForId(worksheetSectionId) ?: return

        // A null linkSet leaves the stored link set unchanged; it does not clear it.
        if (linkSet != null && linkSet.value != section.linkSet) {
            section.linkSet = linkSet.value
            updated = true
        }

        if (section.settings != settings) {
            section.settings = settings
            updated = true
            // Setting the active panel again publishes the new settings to the active panel's
            // observers.
            if (activePanelManager.activePanel.value == section.id) {
                activePanelManager.setActivePanel(section)
            }
            // The insights panel is closed once the new settings no longer hold a resource.
            if (section.isInsightsOpen && !section.containsResource) {
                closeInsightsPanel(section.id)
            }
        }
        // The workspace is saved only when the link set or the settings actually changed.
        if (updated) saveCurrentWorkspace()
    }

    override fun changeResource(worksheetSectionId: String) {
        screenNavigator.navigateForResult(WorksheetPickerScreen()) { result ->
            val resultString = when (result) {
                is String -> result
                is ParametersDictionary -> result.toString()
                is AppCommand -> result.save().toString()
                else -> null
            }
            // Result types other than the three listed give null and leave the section untouched.
            resultString?.let {
                replaceWorksheetSection(
                    worksheetSectionId,
                    markAiAssistantAsReadTab(it),
                )
            }
        }
    }

    private fun markAiAssistantAsReadTab(settings: String): String {
        val parameters = ParametersDictionary(settings)
        // Only Study Assistant settings are rewritten, to mark them as opened from the Read tab.
        // All other settings are returned unchanged.
        return if (parameters[""] == "StudyAssistant") {
            AiAssistantPanelArguments.create(parameters)
                .copy(openedFromReadTab = true)
                .toParametersDictionary()
                .toString()
        } else settings
    }

    override fun updateAndGoToSection(
        worksheetSection: WorksheetSection,
        readingFeatureArguments: ReadingFeatureArguments,
        updateHistoryAndLinkset: Boolean,
        linkSet: LinkSetValue?)
    {
        // If the mapper returns null, the failure is logged and no tab switch or update happens.
        worksheetSettingsMapper.worksheetSettingsFromReadingFeatureArguments(readingFeatureArguments)?.let {
            updateAndGoToSection(worksheetSection, it, updateHistoryAndLinkset, linkSet)
        } ?: Log.e(TAG, "Could not go to $readingFeatureArguments")
    }

    override fun updateAndGoToSection(
        worksheetSection: WorksheetSection,
        settings: String,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue?)
    {
        screenNavigator.selectTab(Tab.READ)

        updateWorksheetSectionSettings(worksheetSection.id, settings, linkSet)

        // If no worksheet holds the section, nothing is dispatched and nothing is navigated to.
        getWorksheetForSectionId(worksheetSection.id)?.let { worksheet ->
            activePanelManager.setActivePanel(worksheetSection)
            dispatchWorksheetSectionOnChanged(worksheet.id, worksheetSection, updateHistoryAndLinkset)
            dispatchWorksheetSectionLinkSetChanged(worksheet.id)
            navigateToWorksheetIndex(currentWorkspace.worksheets.indexOf(worksheet))
        }
    }

    override fun ensureWorkspaceCompatibility() {
        val newScreenSize = display.isSmall()
        // The recorded size starts as false, so the first call on a small display always
        // transitions to compact.
        val sizeChanged = isScreenSizeSmall != newScreenSize
        if (sizeChanged) {
            isScreenSizeSmall = newScreenSize
            Log.d(TAG, "Screen size changed, update workspace.")
            val workspace = when {
                isScreenSizeSmall -> transitionToCompact()
                else -> transitionToLarge()
            }
            // A null result from the transition means no change was needed.
            workspace?.let { updatedWorkspace ->
                val recentWorkspace = normalizeWorkspaceForMode(updatedWorkspace)
                coroutineScope.launch {
                    saveWorkspace(recentWorkspace)
                    // The model is replaced only after the save completes, and listeners are
                    // notified after that.
                    workspaceModel = recentWorkspace
                    dispatchWorkspaceChange(recentWorkspace)
                }
            } ?: Log.d(TAG, "Workspace was already compatible.")
        }
    }

    private fun clearOldPanelHistoryLists() {
        // The ids are read on the calling thread. Clearing runs on IO and keeps the lists of these
        // open panels.
        val openPanelIds = sections.map { it.id }
        coroutineScope.launch(Dispatchers.IO) {
            historyRepository.clearPanelHistoryLists(openPanelIds)
                .onFailure {
                    // A failure is reported as a warning and never thrown.
                    CrashUtility.reportWarning(TAG, "Unable to clear closed panel history lists: ${it.message}")
                }
        }
    }

    /**
     * Transforms the current [Workspace] into a normal workspace.
     */
    private fun transitionToNormal(): Workspace {
        return transitionToNormal(
            workspace = currentWorkspace,
            userPreferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId(),
        )
    }

    /**
     * Transforms the current [Workspace] into an advanced workspace, optionally based on the most
     * recently used advanced [Workspace].
     */
    private suspend fun transitionToAdvanced(restoreRecentWorkspace: Boolean): Workspace {
        val currentWorkspace = currentWorkspace

        // A workspace that is not NORMAL goes through the large-screen transition instead of being
        // converted.
        if (currentWorkspace.workspaceKind != WorkspaceKind.NORMAL) {
            return transitionToLarge()
        }

        val preferredTransitionWorkspace = if (restoreRecentWorkspace) {
            getRecentWorkspaces().mostRecentAdvancedWorkspace()
        } else {
            null
        }

        return transitionToAdvanced(
            sourceWorkspace = currentWorkspace,
            userPreferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId(),
            preferredTransitionWorkspace = preferredTransitionWorkspace,
        )
    }

}

private const val TAG = "WorkspaceManager"

// Number of rows that can be added in each column.
private const val WORKSHEET_ROW_COUNT = 2

// The height percent for each worksheet section that's a part of a vertically split worksheet (ie. 2 rows).
private const val WORKSHEET_ROW_PERCENT_HALF = 0.5f

// Number of columns that can be added to a worksheet.
private const val WORKSHEET_COLUMN_COUNT = 3

// Full percent for a single worksheet column or row.
private const val WORKSHEET_COLUMN_PERCENT_FULL = 1f
