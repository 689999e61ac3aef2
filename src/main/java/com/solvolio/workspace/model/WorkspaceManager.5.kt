package com.solvolio.workspace.model

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.core.utility.subscription.SubscriptionOfT
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.editor.WorkspaceEditorScreen
import com.solvolio.workspace.model.validator.WorksheetSectionValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val display: Display,
    private val productConfiguration: ISharedProductConfiguration,
    private val worksheetSectionValidator: WorksheetSectionValidator,
    private val workspaceErrorHandler: WorkspaceErrorHandler,
    private val screenNavigator: ScreenNavigator,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {
    private var isWorkspaceEditorVisible: Boolean = false
    private var movingToWorksheetIndex: Int? = null
    private val worksheetObservers = mutableMapOf<String, MutableList<WorksheetObserver>>()
    private val _resourceOpened = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private var isScreenSizeSmall: Boolean = false

    interface WorksheetObserver {
        fun onColumnRemoved(columnIndex: Int)

        fun onInsightsPanelChanged()

        fun onLayoutChanged(worksheet: Worksheet)

        fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet)

        fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean)

        fun onSectionLinkSetChanged()

        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)

        fun onSectionSubtitleChanged()

        fun onSectionsSwapped()

        fun onSplitterPositionChanged()
    }

    /**
     * Merges worksheets sharing a groupWorksheetId into one, keeping the first of each group and
     * appending the later members' columns in order. Returns null when there are no column groups;
     * otherwise it mutates and returns the current workspace.
     */
    private fun transitionToLarge(): Workspace? {
        val workspace = currentWorkspace

        if (!workspace.containsColumnGroups()) return null

        val newWorksheets = mutableListOf<Worksheet>()

        val initialColumnId = selectedWorksheet?.columns?.firstOrNull()?.id

        // group worksheets by groupWorksheetId or if no group worksheet, by worksheet id
        val groupedWorksheets =
            workspace.worksheets.groupBy { it.groupWorksheetId ?: it.id }

        val consolidatedWorksheets = mutableListOf<Worksheet>()

        groupedWorksheets.values.forEach { worksheetGroup ->
            val consolidatedColumns = mutableListOf<WorksheetColumn>()
            worksheetGroup.forEach { worksheet ->
                consolidatedColumns.addAll(worksheet.columns)
            }

            // use the first worksheet as the base
            val baseWorksheet = worksheetGroup[0]
            baseWorksheet.columns = consolidatedColumns

            // Columns get even widths, so a group of two worksheets with one and two columns
            // yields three columns at 1/3 each.
            baseWorksheet.columns.forEach { column ->
                column.columnPercent = 1f / baseWorksheet.columns.size
            }
            baseWorksheet.groupWorksheetId = null
            consolidatedWorksheets.add(baseWorksheet)
        }

        newWorksheets.addAll(consolidatedWorksheets)

        // The selection follows the worksheet that now holds the previously selected worksheet's
        // first column. It is -1 when no merged worksheet holds that column.
        val index = newWorksheets.indexOfFirst {
            initialColumnId in it.columns.map { column -> column.id }
        }

        workspace.selectedIndex = index
        workspace.worksheets = newWorksheets

        return workspace
    }

    /**
     * This returns -1 when no worksheet has the id.
     */
    override fun getWorksheetIndexFromId(id: String): Int {
        var index = 0
        for (worksheet in currentWorkspace.worksheets) {
            if (worksheet.id == id) {
                return index
            } else {
                index++
            }
        }
        return -1
    }

    override fun isBottomSection(sectionId: String): Boolean {
        val worksheet = getWorksheetForSectionId(sectionId)
        val columnIndex = getColumnIndexForSectionId(sectionId)
        val column =
            if (worksheet != null && columnIndex != -1) worksheet.columns[columnIndex] else null

        column?.let {
            for ((tileIndex, tile) in column.rows.withIndex()) {
                // Only each row's first section is compared, and first() throws on a row with no
                // sections. A section counts as bottom only on a tall display and below the first
                // row.
                if (tile.sections.first().id == sectionId) {
                    return (display.isTall() && tileIndex > 0)
                }
            }
        }

        return false
    }

    override fun isWorksheetShown(worksheetId: String): Boolean {
        // While the editor is visible, no worksheet counts as shown.
        if (isWorkspaceEditorVisible()) {
            return false
        }
        val index = currentWorkspace.worksheets.indexOfFirst { worksheet -> worksheet.id == worksheetId }
        return currentWorkspace.selectedIndex == index
    }

    override fun navigateOrAddSection(
        settings: String,
        worksheetIndex: Int?,
        linkSet: LinkSetValue?
    ) {
        // Validate the settings before proceeding
        if (!worksheetSectionValidator.validate(settings)) {
            workspaceErrorHandler.handleError(
                WorkspaceManagerError.InvalidNavigation(settings)
            )
            return
        }

        // With extraBufferCapacity 1, tryEmit never suspends. It runs only after validation
        // succeeds, even if the section is later added rather than found.
        _resourceOpened.tryEmit(Unit)

        val targetWorksheetSection: WorksheetSection?
        val targetWorksheetIndex: Int
        // An explicit index skips the similar-section search. The target section stays null, so no
        // settings are updated and only the worksheet may change.
        if (worksheetIndex != null) {
            targetWorksheetIndex = worksheetIndex
            targetWorksheetSection = null
        } else {
            targetWorksheetSection = findSimilarWorksheetSection(settings)
            targetWorksheetIndex =
                if (targetWorksheetSection != null) worksheets.indexOfFirst { worksheet ->
                    worksheet.sections.contains(targetWorksheetSection)
                } else {
                    -1
                }
        }
        // A value of -1 means no target worksheet, so a section is added. If the selected
        // worksheet has no empty section and the mode does not replace the current section, the
        // editor is shown first and the add runs 485 ms later on the main thread.
        if (targetWorksheetIndex == -1) {
            if (!worksheetContainsEmptySection(selectedIndex) &&
                !modePolicy.replacesCurrentSectionOnAdd
            ) {
                setAnimationState(AnimationState.FROM_WORKSPACE_ADD)

                screenNavigator.navigate(WorkspaceEditorScreen())

                Handler(Looper.getMainLooper()).postDelayed({
                    addSection(
                        settings = settings,
                        linkSet = linkSet
                    )
                    setAnimationState(AnimationState.FROM_EDITOR)
                }, 485L)
            } else {
                addSection(
                    settings = settings,
                    linkSet = linkSet
                )
            }
        } else {
            if (targetWorksheetSection != null) {
                updateWorksheetSettings(
                    targetWorksheetSection,
                    settings = settings,
                    linkSet = linkSet
                )
            }
                // The worksheet is switched only when the target differs from the selection and
                // the mode supports the editor.
                if (targetWorksheetIndex != currentWorkspace.selectedIndex &&
                    modePolicy.supportsWorkspaceEditor
                ) {
                    setAnimationState(AnimationState.FROM_WORKSPACE_SCROLL)

                    screenNavigator.navigate(WorkspaceEditorScreen())

                    Handler(Looper.getMainLooper()).postDelayed({
                        setSelectedWorksheet(targetWorksheetIndex)
                        setAnimationState(AnimationState.FROM_EDITOR)
                    }, 485L)
                }

        }
    }

    override fun resetWorkspace(resetWorkspaceKind: WorkspaceResetKind) {
        // For non-Bible resets, the product's default workspace is used when the configuration
        // provides one. Otherwise a default workspace is built.
        val workspace = if (resetWorkspaceKind == WorkspaceResetKind.BIBLE) {
            createBibleWorkspace()
        } else {
            (productConfiguration as? WorkspaceProductConfiguration)
                ?.defaultWorkspace
                ?: createDefaultWorkspace()
        }
        // Opening is asynchronous, so this returns before the workspace is open.
        coroutineScope.launch {
            openWorkspace(workspace)
        }
    }

    override fun observeWorksheet(
        worksheetId: String,
        observer: WorksheetObserver
    ): Subscription = SubscriptionOfT(
        worksheetObservers.getOrPut(worksheetId) { mutableListOf() }.also { it += observer },
        item = observer
    )

    override fun getBibleButtonFirstClick(): Boolean {
        val context = ApplicationUtility.getApplicationContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // This is true until the key has been written.
        return sharedPreferences.getBoolean("BIBLE_BUTTON_FIRST_CLICK", true)
    }

    override fun getWorksheetForSectionId(worksheetSectionId: String): Worksheet? {
        // The first worksheet containing the id wins. Null column, row or section lists are
        // treated as empty.
        for (worksheet in currentWorkspace.worksheets) {
            for (column in worksheet.columns ?: listOf()) {
                for (row in column.rows ?: listOf()) {
                    for (section in row.sections ?: listOf()) {
                        if (section.id == worksheetSectionId) {
                            return worksheet
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The index is within the section's own worksheet, not across worksheets. It is -1 when not
     * found.
     */
    override fun getColumnIndexForSectionId(worksheetSectionId: String): Int {
        for (worksheet in currentWorkspace.worksheets) {
            for ((columnIndex, column) in worksheet.columns.withIndex()) {
                for (row in column.rows) {
                    for (section in row.sections) {
                        if (section.id == worksheetSectionId) {
                            return columnIndex
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * The index is within the section's own column. It is -1 when not found.
     */
    override fun getRowIndexForSectionId(worksheetSectionId: String): Int {
        for (worksheet in currentWorkspace.worksheets) {
            for (column in worksheet.columns) {
                for ((rowIndex, row) in column.rows.withIndex()) {
                    for (section in row.sections) {
                        if (section.id == worksheetSectionId) {
                            return rowIndex
                        }
                    }
                }
            }
        }
        return -1
    }

    override fun isWorksheetSectionVisuallyOnTop(worksheetSectionId: String): Boolean {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return false

        // A section placed on top still reports false when its panel is aligned to the bottom.
        return isWorksheetSectionOnTop(worksheetSectionId) &&
                worksheetSection.worksheetPanel?.alignment != WorksheetPanelAlignment.BOTTOM_PANEL
    }

    private fun isTopSection(rowsSize: Int, rowIndex: Int): Boolean {
        val context = ApplicationUtility.getApplicationContext()
        // Small screens count a section as top only in portrait, in the first row, with at least
        // two rows. Larger screens need exactly two rows, so three rows give false.
        return if (isScreenSizeSmall) {
            val orientation = context.resources.configuration.orientation
            orientation == Configuration.ORIENTATION_PORTRAIT && rowIndex == 0 && rowsSize > 1
        } else {
            rowsSize == 2 && rowIndex == 0
        }
    }

    override fun isOnlySectionInColumn(sectionId: String): Boolean {
        val worksheet = getWorksheetForSectionId(sectionId)
        val columnIndex = getColumnIndexForSectionId(sectionId)
        // This is false when the section is not found in any worksheet.
        return worksheet != null && columnIndex != -1 &&
                worksheet.columns[columnIndex].rows.size == 1
    }

    internal fun getWorksheetSectionsForLinkSet(linkSet: String): List<WorksheetSection> {
        return currentWorkspace.worksheets.flatMap { it.sections }.filter { linkSet == it.linkSet }
    }

    override fun setSelectedWorksheet(index: Int) {
        // The selection changes immediately, but saving, dispatching and clearing
        // movingToWorksheetIndex happen later in the coroutine.
        val workspace = currentWorkspace
        workspace.selectedIndex = index
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetsOnSelected(index)
            movingToWorksheetIndex = null
        }
    }

    private fun navigateToWorksheetIndex(index: Int) {
        val workspace = currentWorkspace
        coroutineScope.launch {
            // Unlike setSelectedWorksheet, the index is assigned inside the coroutine and
            // movingToWorksheetIndex is left untouched.
            workspace.selectedIndex = index
            saveWorkspace(workspace)
            dispatchWorksheetsOnSelected(index)
        }
    }
}
