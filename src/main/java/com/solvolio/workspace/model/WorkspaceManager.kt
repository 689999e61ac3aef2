package com.solvolio.workspace.model

import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.insights.InsightsControl
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import com.solvolio.workspace.model.validator.WorksheetSectionValidator
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.CopyOnWriteArrayList

class WorkspaceManager(
    private val worksheetSettingsMapper : WorksheetSettingsMapper,
    internal val libraryCatalog : ILibraryCatalog,
    private val display : Display,
    private val productConfiguration : ISharedProductConfiguration,
    private val moshi : Moshi,
    private val insightsControl : InsightsControl,
    private val worksheetPanelSize : WorksheetPanelSize,
    private val worksheetSectionValidator : WorksheetSectionValidator,
    private val crashReportManager: CrashReportManager,
    private val workspaceErrorHandler: WorkspaceErrorHandler,
    private val historyRepository: HistoryRepository,
    private val storeRepository: LogosStoreRepository,
    internal val keyLinkManager: IKeyLinkManager,
    private val settingsModel : SettingsModel,
    private val screenNavigator: ScreenNavigator,
    private val activePanelManager : IActivePanelManager
) : IWorkspaceManager {

    private val defaultLinkSet = LinkSetValue.A
    private var animationState : AnimationState? = null
    private var editorVisible = false
    private var movingToWorksheetIndex: Int? = null

    internal var workspaceModel: Workspace? = null
    private val coroutineScope: CoroutineScope = MainScope()

    private val workspaceObservers: MutableList<WorkspaceObserver> =
        mutableListOf()

    /**
     * Copy-on-write so an observer can add or remove observers while a notification is iterating,
     * without ConcurrentModificationException.
     */
    private val worksheetsObservers: CopyOnWriteArrayList<WorksheetsObserver> =
        CopyOnWriteArrayList()

    private val worksheetObservers: MutableMap<String, MutableList<WorksheetObserver>> =
        mutableMapOf()

    private val editorVisibilityObservers = mutableListOf<(Boolean) -> Unit>()

    interface WorkspaceObserver {
        fun onChanged(workspace: Workspace)
        fun onUpdated(workspace: Workspace)
    }

    interface WorksheetsObserver {
        fun onSelected(index: Int)
        fun onSwapped(fromIndex: Int, toIndex: Int)
        fun onRemoved(index: Int)
        fun onNavigated(index: Int)
        fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean)
        fun onContentReplaced(){}
    }

    interface WorksheetObserver {
        fun onLayoutChanged(worksheet: Worksheet)
        fun onSectionChanged(
            worksheetSection: WorksheetSection,
            updateHistoryAndLinkset: Boolean
        )

        fun onSectionsSwapped()
        fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet)
        fun onColumnRemoved(columnIndex: Int)
        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)

        fun onSplitterPositionChanged()
        fun onSectionLinkSetChanged()
        fun onSectionSubtitleChanged()
        fun onInsightsPanelChanged()
    }

    /**
     * One slot of buffer lets tryEmit succeed while a collector is still busy. If that slot is
     * already full, tryEmit returns false and the signal is dropped rather than suspending.
     */
    private val _resourceOpened = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val resourceOpened: SharedFlow<Unit> = _resourceOpened

    private var isScreenSizeSmall: Boolean = display.isSmall

    init {

        observeWorkspace(activePanelManager)

        // Runs on the main scope. The steps run one after another, so the workspace is loaded
        // before history is cleared and saved workspaces are upgraded, pruned and logged.
        coroutineScope.launch {
            getCurrentWorkspace()
            clearOldPanelHistoryLists()
            upgradeSavedWorkspacesIfNecessary()
            pruneSavedWorkspacesIfNecessary()
            logSelectedWorksheetToCrashManager()
        }

        // Only APP_MODE changes switch the workspace kind. The switch suspends, so it is launched
        // rather than called.
        settingsModel.addOnAppSettingsChangedListener { key ->
            if (key == "APP_MODE") {
                coroutineScope.launch {
                    updateCurrentWorkspaceKind(workspaceKindFromSetting())
                }
            }
        }
    }

    override fun setBibleButtonFirstClick(showPopup: Boolean){

        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())

        prefs
            .edit()
            .putBoolean("BIBLE_BUTTON_FIRST_CLICK",showPopup)
            .apply()
    }

    override fun isNormalMode(): Boolean = workspaceKindFromSetting() == WorkspaceKind.NORMAL

    override fun getCurrentWorkspaceAsJson(): String {
        // Indented output gives readable, multi-line JSON.
        val adapter = moshi.adapter(Workspace::class.java).indent("  ")
        return adapter.toJson(getCurrentWorkspace())
    }

    override fun isWorkspaceEditorVisible(): Boolean {
        return editorVisible
    }

    override fun setWorkspaceEditorVisible(value: Boolean) {
        editorVisible = value
        // Observers are called synchronously on every call, even when the value is unchanged.
        editorVisibilityObservers.forEach { it(value) }
    }

    override fun getOpenResourceIds(): List<String> {
        // Sections whose settings lack an Id are skipped. distinct collapses a resource that is
        // open in several sections.
        return getCurrentWorkspace().worksheets
            .flatMap { worksheet: Worksheet -> worksheet.columns }
            .flatMap { column: WorksheetColumn -> column.rows }
            .flatMap { tile: WorksheetTile -> tile.sections }
            .mapNotNull { section : WorksheetSection ->
                ParametersDictionary(section.settings)["Id"] as String?
            }
            .distinct()
    }

    override fun getSections(): List<WorksheetSection> {
        return getCurrentWorkspace().worksheets.flatMap { it.sections }
    }

    override fun getWorksheets(): List<Worksheet> {
        return getCurrentWorkspace().worksheets
    }

    override fun getSelectedIndex(): Int {
        return getCurrentWorkspace().selectedIndex
    }

    override fun getSelectedWorksheet(): Worksheet? {
        val workspace = getCurrentWorkspace()
        if (workspace.worksheets.isEmpty()) return null
        // Clamps a stale index into range. With 3 worksheets, 5 becomes 2 and -1 becomes 0. The
        // empty check above is required because coerceIn throws on the empty range 0..-1.
        val index: Int = workspace.selectedIndex.coerceIn(workspace.worksheets.indices)
        return workspace.worksheets[index]
    }

    override fun getWorksheetsSize(): Int {
        return getCurrentWorkspace().worksheets.size
    }

    private fun WorksheetSection.getContainsResource(): Boolean {
        return ParametersDictionary(settings)[""] == "Resource"
    }

    private fun getModePolicy(): WorkspaceModePolicy =
        workspaceModePolicy(workspaceKindFromSetting())

    internal fun workspaceKindFromSetting(): WorkspaceKind =
        when (settingsModel.appMode) {
            AppMode.NORMAL -> WorkspaceKind.NORMAL
            AppMode.ADVANCED -> WorkspaceKind.ADVANCED
        }

    /**
     * The current workspace is stamped and saved before the transition. If the advanced transition
     * returns null, the saved workspace is kept. Either way the resulting workspace is tagged with
     * the requested kind.
     */
    internal suspend fun updateCurrentWorkspaceKind(workspaceKind: WorkspaceKind): Workspace =
        getCurrentWorkspace()
            .apply { setLastAccessed() }
            .also { saveWorkspace(it) }
            .let { savedWorkspace ->
                when (workspaceKind) {
                    WorkspaceKind.NORMAL -> transitionToNormal()
                    // Passes whether the app setting is currently ADVANCED, which can differ from
                    // the requested kind.
                    WorkspaceKind.ADVANCED -> transitionToAdvanced(
                        settingsModel.appMode == AppMode.ADVANCED
                    ) ?: savedWorkspace
                }.apply {
                    setWorkspaceKind(workspaceKind)
                }
            }

    private fun replaceWorksheetSection(worksheetSectionId: String, settings: String, linkSet: LinkSetValue, updateHistoryAndLinkset: Boolean) {
        val worksheet = getWorksheetForSectionId(worksheetSectionId) ?: return
        // Expects the worksheet found for this id to contain the section; first throws
        // NoSuchElementException otherwise.
        val section = worksheet.columns
            .flatMap { it.rows }
            .flatMap { it.sections }
            .first { it.id == worksheetSectionId }
        updateWorksheetSettings(section, settings, updateHistoryAndLinkset, linkSet)
        // Emitted only after the section settings have been updated.
        _resourceOpened.tryEmit(Unit)
    }

    override fun canSplitWorksheetTile(worksheetSectionId: String?) : Boolean {
        if (getModePolicy().supportsSplitTile.not()) return false
        // A null id, or an id with no worksheet, cannot be split.
        val worksheet = worksheetSectionId?.let { getWorksheetForSectionId(it) } ?: return false
        // Throws if no column holds the section.
        val column = worksheet.columns.first {
            it.rows.any { tile -> tile.sections.any { section -> section.id == worksheetSectionId } }
        }
        // Only a column with a single tile can be split, so a column never gets a third tile this
        // way.
        return column.rows.count() < 2
    }

}
