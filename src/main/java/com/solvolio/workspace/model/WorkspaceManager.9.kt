package com.solvolio.workspace.model

import android.annotation.SuppressLint
import com.solvolio.commonlogos.linksets.LinkSetRepo
import com.solvolio.commonlogos.linksets.LinkSetType
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.editor.WorkspaceEditorScreen
import com.solvolio.workspace.model.panel.WorksheetPanel
import com.solvolio.workspace.model.panel.WorksheetPanelKind
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val screenNavigator: ScreenNavigator,
    private val activePanelManager: IActivePanelManager,
    private val coroutineScope: CoroutineScope,
    private val worksheetObservers: MutableMap<String, MutableList<WorksheetObserver>>,
    private val _resourceOpened: MutableSharedFlow<Unit>,

) : IWorkspaceManager {
    val currentSection: WorksheetSection?
        get() {
            // Null when no workspace is loaded.
            val worksheet = workspaceModel?.worksheetAtIndex(selectedIndex)
            return worksheet?.currentSection
        }
    val currentWorkspace: Workspace
        get() {
            // Falls back to a fresh empty workspace without storing it, so this is never null.
            val workspace = workspaceModel ?: return emptyWorkspace()
            return workspace
        }
    override val currentWorkspaceKind: WorkspaceKind
        get() = currentWorkspace.workspaceKind
    override val isSermonWorkspace: Boolean
        get() = currentWorkspaceKind == WorkspaceKind.SERMON

    override val isAnalyticalWorkspace: Boolean
        get() = currentWorkspaceKind == WorkspaceKind.ANALYTICAL

    var workspaceModel: Workspace? = null
    private val isMobileWorkspaceEditingEnabled: Boolean
        get() = platformFeatureFlags.isMobileWorkspaceEditingEnabled
    private val modePolicy: WorkspaceModePolicy
        get() = platformFeatureFlags.workspaceModePolicy

    companion object {
        /**
         * Resolved once when the class is first loaded and shared by all instances.
         */
        private val defaultLinkSet: LinkSetValue = LinkSetRepo.getLinkSetByType(LinkSetType.Abcd)
    }

    /**
     * Workspaces are sorted newest first by lastAccessed, so only the oldest beyond six are
     * deleted. With six or fewer, nothing is removed.
     */
    private suspend fun pruneSavedWorkspacesIfNecessary() {
        // do not allow to have more than 6 recent workspaces.
        getRecentWorkspaces()
            .sortedByDescending { it.lastAccessed }
            .drop(6)
            .forEach {
                deleteWorkspace(it)
            }
    }

    override fun openKeyboardPanel(worksheetSectionId: String) {
        val worksheetPanel = WorksheetPanel(
            WorksheetPanelKind.KEYBOARD,
            0.5f,
            WorksheetPanelAlignment.BOTTOM_PANEL,
            null
        )
        updateWorksheetPanel(worksheetSectionId, worksheetPanel)
    }

    override fun closeKeyboardPanel(worksheetSectionId: String) {
        val section = getWorksheetSectionForId(worksheetSectionId)
        // Only a keyboard panel is cleared. Any other panel, or an unknown section, is left alone.
        if (section?.worksheetPanel?.kind == WorksheetPanelKind.KEYBOARD) {
            updateWorksheetPanel(worksheetSectionId, null)
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun showInWorkspaceEditor(
        settingsList: List<ParametersDictionary>,
        link: Boolean,
        splitWorksheet: Boolean,
        splitHorizontal: Boolean
    ) {
        screenNavigator.selectTab(Tab.READ)
        // Without editor support, only the first settings entry is opened. An empty list opens
        // nothing.
        if (!modePolicy.supportsWorkspaceEditor) {
            settingsList.firstOrNull()?.let { settings ->
                addSection(settings.toString())
            }
            return
        }

        val worksheets = mutableListOf<Worksheet>()
        // A split worksheet is built only for exactly two entries. Any other count gives one
        // worksheet per entry.
        if (splitWorksheet && settingsList.size == 2) {
            if (splitHorizontal) {
                worksheets.add(
                    createHorizontalSplitWorksheetWithSettings(
                        settingsList[0].toString(),
                        settingsList[1].toString()
                    )
                )
            } else {
                worksheets.add(
                    createSplitWorksheetWithSettings(
                        settingsList[0].toString(),
                        settingsList[1].toString()
                    )
                )
            }
        } else {
            for (settings in settingsList) {
                val worksheet = createWorksheetWithSettings(settings.toString())
                worksheets.add(worksheet)
            }
        }

        // Every section of every new worksheet gets the same default link set.
        if (link) {
            worksheets.forEach {
                for (worksheetSection in it.sections) {
                    worksheetSection.linkSet = defaultLinkSet.value
                }
            }
        }

        // The literal 'Z' is only correct because the zone is forced to UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val timeStamp = sdf.format(Date())
        val workspace = Workspace(createId(), "", 0, worksheets, timeStamp)
        addWorkspace(workspace)
        screenNavigator.navigate(WorkspaceEditorScreen())
    }

    override suspend fun openWorkspace(workspace: Workspace) {
        screenNavigator.selectTab(Tab.READ)
        // Observers are cleared first, so listeners of the old worksheets get no events from the
        // new workspace.
        worksheetObservers.clear()
        // The outgoing workspace is saved before workspaceModel is replaced. If none was loaded,
        // this saves the empty fallback.
        saveWorkspace(currentWorkspace)
        val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
        workspaceModel = normalizedWorkspace
        dispatchWorkspaceChange(normalizedWorkspace)
        saveLastWorkspacePreference(normalizedWorkspace.id)
        // The access time is stamped before the save so the stored copy carries it for recency
        // ordering.
        workspaceModel?.setLastAccessed()
        saveWorkspace(normalizedWorkspace)
    }

    override suspend fun openEmptyWorkspace() {
        openWorkspace(
            Workspace(
                listOf(
                    Worksheet(
                        mutableListOf(
                            WorksheetColumn(
                                mutableListOf(
                                    WorksheetTile(
                                        mutableListOf(WorksheetSection(emptySectionSettings())),
                                        1f
                                    )
                                ),
                                1f
                            )
                        )
                    )
                ),
                workspaceKind = workspaceKindFromSetting()
            )
        )
    }

    override fun openWorksheetSection(settings: String) {
        screenNavigator.selectTab(Tab.READ)
        // tryEmit never suspends. The signal is dropped if it cannot be delivered at once.
        _resourceOpened.tryEmit(Unit)
        if (modePolicy.replacesCurrentSectionOnAdd) {
            addSection(settings)
            return
        }
        val worksheetIndex = getWorksheetIndex(settings)
        // -1 means no worksheet holds these settings, so a new one is opened.
        if (worksheetIndex == -1) {
            addWorksheet(settings = settings, navigateToWorksheet = true)
        } else {
            findWorksheetSection(worksheetIndex, settings)?.let {
                activePanelManager.setActivePanel(it)
            }
            navigateToWorksheetIndex(worksheetIndex)
        }
    }

    override suspend fun updateOpenWorksheetSection(settings: String) {
        screenNavigator.selectTab(Tab.READ)
        if (modePolicy.replacesCurrentSectionOnAdd) {
            addSection(settings)
            return
        }
        val worksheetIndex = getWorksheetIndexUpdateSettings(settings)
        if (worksheetIndex == -1) {
            // An empty section in the selected worksheet is reused before a new worksheet is
            // created.
            if (worksheetContainsEmptySection(selectedIndex)) {
                addSection(settings)
            } else {
                addWorksheet(settings = settings, navigateToWorksheet = true)
            }
        } else {
            navigateToWorksheetIndex(worksheetIndex)
        }
    }

    override fun updateOpenWorksheetSectionAsync(settings: String) {
        // Fire-and-forget: callers do not wait for the update to complete.
        coroutineScope.launch { updateOpenWorksheetSection(settings) }
    }

    private fun removeWorksheetColumn(worksheet: Worksheet, columnIndex: Int) {
        val workspace = currentWorkspace
        val removedColumnWidth = worksheet.columns[columnIndex].columnPercent
        worksheet.columns.removeAt(columnIndex)
        // Spread the removed column's width evenly over the remaining columns.
        worksheet.columns.forEach {
            // Example: removing a 0.5 column from 0.5, 0.25, 0.25 leaves 0.5, 0.5. If no columns
            // remain, the loop body never runs, so the division by zero is never evaluated.
            it.columnPercent += (removedColumnWidth / worksheet.columns.size)
        }
        // The save captures the workspace read before the removal. Observers hear of the removal
        // only after the save finishes.
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetColumnOnRemoved(worksheet.id, columnIndex)
        }
    }

    private fun dispatchWorksheetColumnOnRemoved(worksheetId: String, index: Int) {
        worksheetObservers[worksheetId]?.forEach {
            it.onColumnRemoved(index)
        }
    }
}
