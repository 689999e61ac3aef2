/*
 * Holds the user's workspace in memory and persists it as JSON in the default shared preferences.
 * A workspace is an ordered list of worksheets, each made of columns, tiles (rows) and sections
 * that carry panel settings strings. It also routes navigation requests into that model. Every
 * read goes through currentWorkspace, which loads or builds the model on first use, reshapes it
 * for screen size and app mode, and blanks invalid sections on each access. Mutating methods
 * change the model in place on the calling thread, then launch work on a main-thread scope that
 * saves the workspace and notifies three observer groups: workspace observers, worksheet-list
 * observers and per-worksheet observers keyed by worksheet id. Routing methods use the open
 * location and the mode policy to decide whether to update an existing section, add a section or
 * add a worksheet. When a resource cannot be opened, they show a store page or an alert instead.
 */
package com.solvolio.workspace.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.snapshotFlow
import androidx.preference.PreferenceManager
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.core.utility.subscription.SubscriptionOfT
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.RecentlyClosedPanel
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LogosRefUri
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.insights.InsightsControl
import com.solvolio.insights.models.InsightsMode
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.main.Tab
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.editor.WorkspaceEditorScreen
import com.solvolio.workspace.model.panel.ExpandedInsightsSections
import com.solvolio.workspace.model.panel.InsightsPanel
import com.solvolio.workspace.model.panel.MaximizedInsightsCards
import com.solvolio.workspace.model.panel.WorksheetPanel
import com.solvolio.workspace.model.panel.WorksheetPanelKind
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import com.solvolio.workspace.model.validator.WorksheetSectionValidator
import com.solvolio.workspace.model.updateLinkSet as updateLinkSetCoroutine
import com.solvolio.workspace.model.navigateToReference as navigateToReferenceTask
import com.solvolio.workspace.model.saveLastWorkspacePreference as persistLastWorkspaceId
import com.solvolio.workspace.model.deleteWorkspacePreference as deleteWorkspaceFromStorage
import com.solvolio.workspace.picker.WorksheetPickerScreen
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Manager that handles navigation data sent to the Worksheets of the Workspace
 */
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

    /**
     * Link set given to sections that are linked when they are created, in showInWorkspaceEditor
     * and for legacy panes. It holds the same value as the companion's defaultLinkSet, and inside
     * the class this instance property is the one those methods read.
     */
    private val defaultLinkSet = LinkSetValue.A
    /**
     * Set to FROM_WORKSPACE_ADD or FROM_WORKSPACE_SCROLL just before the editor screen is opened
     * by navigateOrAddSection, then set to FROM_EDITOR once the delayed add or select has run.
     */
    override var animationState: AnimationState? = null
    /**
     * Backing field for isWorkspaceEditorVisible. While it is true, isWorksheetShown and
     * isWorksheetSectionShown both report false for every worksheet.
     */
    private var editorVisible = false
    // Index of the worksheet being moved to while navigating to a section.
    private var movingToWorksheetIndex: Int? = null

    /**
     * Cached model, null until currentWorkspace first builds it. It is later replaced wholesale by
     * openWorkspace, addWorkspace, renameCurrentWorkspace, saveCurrentWorkspace and
     * ensureWorkspaceCompatibility.
     */
    internal var workspaceModel: Workspace? = null
    /**
     * MainScope runs launched work on the main thread. Saves and observer dispatches queued here
     * therefore run only after the method that launched them has returned, in launch order.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * Plain list that is notified on the main thread by dispatchWorkspaceUpdate and
     * dispatchWorkspaceChange. The active panel manager is added to it in init, before any load
     * happens.
     */
    private val workspaceObservers: MutableList<WorkspaceObserver> =
        mutableListOf()

    /**
     * Copy-on-write, so an observer can subscribe or unsubscribe while a dispatch loop is
     * iterating without disturbing that loop.
     */
    private val worksheetsObservers: CopyOnWriteArrayList<WorksheetsObserver> =
        CopyOnWriteArrayList()

    /**
     * Observer lists keyed by worksheet id and created lazily by observeWorksheet. openWorkspace
     * and addWorkspace clear the whole map because the ids belong to the workspace being replaced.
     * Every dispatch iterates over a toList copy, so an observer may remove itself during a
     * callback.
     */
    private val worksheetObservers: MutableMap<String, MutableList<WorksheetObserver>> =
        mutableMapOf()

    /**
     * Callbacks invoked synchronously with the new value each time isWorkspaceEditorVisible is
     * assigned, even when the value does not change.
     */
    private val editorVisibilityObservers = mutableListOf<(Boolean) -> Unit>()

    /**
     * Observes the workspace as a whole. onChanged means a different workspace object became
     * current; onUpdated follows each save of the current one.
     */
    interface WorkspaceObserver {
        // Sent by dispatchWorkspaceChange from openWorkspace, addWorkspace and
        // ensureWorkspaceCompatibility after workspaceModel has been replaced.
        fun onChanged(workspace: Workspace)
        // Sent after saveWorkspace finishes for the current workspace, and again from the insights
        // control callback inside saveWorkspace.
        fun onUpdated(workspace: Workspace)
    }

    /**
     * Index-based events about the worksheet list of the current workspace. Each index refers to
     * the list as it stands after the change.
     */
    interface WorksheetsObserver {
        /**
         * The workspace user interface should show the Worksheet at the provided index.
         * @param index Index to show.
         */
        fun onSelected(index: Int)
        /** Move a worksheet from one index to another. */
        fun onSwapped(fromIndex: Int, toIndex: Int)
        /**
         * Content should be removed from the view at the provided index.
         * Depending on the contents, the view may be able to animate out the removed content.
         * @param index The index of the Worksheet to remove.
         */
        fun onRemoved(index: Int)
        /**
         * The workspace user interface should perform a jump from the current index to the one provided.
         * @param index Index to show.
         */
        fun onNavigated(index: Int)
        /**
         * New content should be created and shown for the Worksheet at the provided index.
         * Depending on the contents, the view may be able to animate in the new content.
         * @param index The index of the Worksheet to be inserted.
         * @param animate Should the addition be animated.
         */
        fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean)
        /**
         * Default no-op. It is sent when removeWorksheet kept the worksheet in place with new
         * content instead of removing it, so the view must rebuild rather than animate a removal.
         */
        fun onContentReplaced() {}
    }

    /**
     * Registered per worksheet id through observeWorksheet. Each callback is dispatched on the
     * coroutine scope after the model change, and usually after the save has been started.
     */
    interface WorksheetObserver {
        /**
         * Called when the layout is changed
         */
        fun onLayoutChanged(worksheet: Worksheet)
        /**
         * Called when an in-depth worksheet change occurs not as a result of navigation (to allow for differentiation between navigation events and in-place events).
         *
         * @param worksheetSection The section for which the subtitle(/display panel) change occurred.
         * @param updateHistoryAndLinkset Whether navigation history and linksets should be updated to reflect the change. When true, the change is treated as navigation.
         */
        fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean)

        /**
         * Called when sections are moved
         */
        fun onSectionsSwapped()
        /**
         * Called when new section has been added in specific column
         */
        fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet)
        /**
         * Called when a column is removed
         */
        fun onColumnRemoved(columnIndex: Int)
        /**
         * Called when a section is removed from specific column and row
         */
        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)

        /**
         * Called when splitter position is changed
         */
        fun onSplitterPositionChanged()
        /**
         * Called when a section link set within a worksheet has changed, however, no other part of the section changed.
         */
        fun onSectionLinkSetChanged()
        /**
         * Called when a section subtitle (i.e. resource ID) within a worksheet has changed, however, no other part of the section changed.
         */
        fun onSectionSubtitleChanged()
        /**
         * Called when insights panel is changed
         */
        fun onInsightsPanelChanged()
    }

    /**
     * No replay and one extra buffer slot, so tryEmit from plain functions never suspends. A
     * signal emitted while nobody collects is lost, and one emitted while a slow collector still
     * holds a buffered signal is dropped.
     */
    private val _resourceOpened = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Emitted whenever a section or worksheet is about to receive new content: add, replace, route
     * and open paths.
     */
    override val resourceOpened: SharedFlow<Unit> = _resourceOpened

    /**
     * Captured at construction. ensureWorkspaceCompatibility compares it with the display's
     * current value to detect a size change, and isTopSection reads it to pick its rule.
     */
    private var isScreenSizeSmall: Boolean = display.isSmall()

    /**
     * Lazily loads the workspace. The order is: last-used saved workspace, then legacy
     * ReadActivity panes, then the product's default, then the built-in default, and finally a
     * preferred-Bible workspace if the result has no worksheets. It then reshapes for screen size
     * and app mode, saves if anything changed, and returns a normalized copy. Inner calls such as
     * transitionToCompact read currentWorkspace again; they take the fast path because
     * workspaceModel is already set by then.
     */
    override val currentWorkspace: Workspace
        get() {
            val existing = workspaceModel
            if (existing != null) {
                // Every read of an already loaded model repairs invalid sections and normalizes
                // for the current mode. So even a getter call can rewrite section settings and
                // replace workspaceModel.
                val sized = normalizeWorkspaceForMode(existing.removeInvalidSections())
                workspaceModel = sized
                return sized
            }

            // Records whether the first load produced or changed anything that must be written
            // back by saveCurrentWorkspace below.
            var isModelModified = false

            // The id is read from the default shared preferences under the same key as
            // LAST_USED_WORKSPACE_PREFS_KEY, which is written by saveLastWorkspacePreference.
            val lastUsedWorkspaceId = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
                .getString("Mobile/Workspace/LastUsed", null)
            // Load the last workspace used.
            if (lastUsedWorkspaceId != null) {
                // loadWorkspace returns null when no JSON is stored under that id. In that case
                // the legacy and default fallbacks below take over.
                workspaceModel = loadWorkspace(lastUsedWorkspaceId)
                // Launched, so it runs after this getter has returned. It only adjusts the title
                // of a workspace that is also a saved layout.
                coroutineScope.launch {
                    workspaceModel?.id?.let { id ->
                        val context = ApplicationUtility.getApplicationContext()
                        // The saved layout store is taken from the Hilt application graph through
                        // an entry point, because it is not a constructor dependency.
                        val entryPoint: CommonLogosServices = EntryPointAccessors.fromApplication(
                            context, CommonLogosServices::class.java
                        )
                        val savedLayoutStore = entryPoint.savedLayoutStore()
                        if (savedLayoutStore.isSavedLayout(id)) {
                            if (workspaceModel?.title?.isBlank() == true) {
                                // A workspace saved as a layout but left with a blank title
                                // takes the title of that layout.
                                val layout = savedLayoutStore.getLayout(id)
                                // copy produces a new Workspace object, so workspaceModel is
                                // replaced rather than edited.
                                workspaceModel = workspaceModel?.copy(title = layout.title)
                                isModelModified = true
                            }
                        }
                    }
                }
            }

            // With no last-used workspace to load, the panes saved by the legacy ReadActivity are
            // turned into a workspace. loadLegacyWorkspace returns null when no first pane was
            // stored.
            if (workspaceModel == null) {
                workspaceModel = loadLegacyWorkspace()
                // A workspace built from legacy panes exists only in memory, so it is flagged for
                // saving.
                isModelModified = workspaceModel != null
            }
            // This reloads by the loaded model's id. If the load returns null, the loaded model
            // is kept.
            if (workspaceModel != null) {
                workspaceModel = workspaceModel?.id?.let { loadWorkspace(it) } ?: workspaceModel
                // The flag is set whenever any model is present at this point, so a loaded or
                // legacy workspace is always written back at the end of the first load.
                isModelModified = true
            }
            if (workspaceModel == null) {
                // Only product configurations that implement WorkspaceProductConfiguration can
                // supply their own default workspace. Any other configuration falls through to
                // createDefaultWorkspace.
                when (val config = productConfiguration) {
                    is WorkspaceProductConfiguration -> {
                        workspaceModel = config.getDefaultWorkspace()
                        isModelModified = workspaceModel != null
                    }
                    else -> {}
                }
            }
            if (workspaceModel == null) {
                workspaceModel = createDefaultWorkspace()
            }
            // A workspace with zero worksheets is replaced by one holding a single worksheet with
            // the preferred Bible, so later code can index worksheet 0.
            if (workspaceModel?.worksheets?.isEmpty() == true) {
                workspaceModel = createPreferredBibleWorkspace()
            }
            // Both transitions return null when the workspace already fits the screen, so the
            // model is only replaced when a reshape actually happened.
            val sizeViewWorkspace: Workspace? = if (isScreenSizeSmall) {
                transitionToCompact()
            } else {
                transitionToLarge()
            }
            if (sizeViewWorkspace != null) {
                workspaceModel = sizeViewWorkspace
            }

            // In ADVANCED mode, only a workspace still marked NORMAL takes the new kind in place.
            // In NORMAL mode the workspace is always converted by transitionToNormal and flagged
            // for saving.
            val settingKind = workspaceKindFromSetting()
            if (settingKind != WorkspaceKind.NORMAL) {
                if (workspaceModel?.workspaceKind == WorkspaceKind.NORMAL) {
                    workspaceModel?.workspaceKind = settingKind
                    isModelModified = true
                }
            } else {
                workspaceModel = transitionToNormal()
                isModelModified = true
            }

            // The last-used id is written on every first load, asynchronously on the IO
            // dispatcher. The workspace itself is saved only when the steps above changed it.
            workspaceModel?.let { ws ->
                saveLastWorkspacePreference(ws.id)

                if (isModelModified) {
                    saveCurrentWorkspace()
                }
            }

            // Stamps the last-accessed time in memory. The final cleanup matches what the fast
            // path does on later reads.
            workspaceModel?.setLastAccessed()
            val sizedFinal = normalizeWorkspaceForMode(
                workspaceModel!!.removeInvalidSections()
            )
            workspaceModel = sizedFinal
            return sizedFinal
        }

    /**
     * Rebuilt from the app mode setting on every access, so a mode change applies to the very next
     * call without any cached state.
     */
    private val modePolicy: WorkspaceModePolicy
        get() = workspaceModePolicy(workspaceKindFromSetting())

    /**
     * True when there are no worksheets, or when there is exactly one worksheet whose only section
     * is empty. Example: one worksheet with a single Empty section gives true; the same worksheet
     * split into two Empty sections gives false.
     */
    override val isEmptyLayout: Boolean

        get() {
            val workspacesSize = currentWorkspace.worksheets.size
            return (workspacesSize == 0) || ((workspacesSize == 1) && (sections.size == 1) && sections.first().isEmpty())
        }

    /**
     * Registers the active panel manager as a workspace observer before anything can dispatch,
     * then runs the startup maintenance on the main scope.
     */
    init {

        observeWorkspace(activePanelManager)

        coroutineScope.launch {
            // Reading the property forces the first load, including any migration and save, so the
            // steps below see the real model.
            currentWorkspace
            // Passes the ids of all currently open sections, so that panel history lists of panels
            // no longer open can be cleared on the IO dispatcher.
            clearOldPanelHistoryLists()
            // Runs before pruning, so upgraded workspaces are saved before the oldest ones are
            // deleted.
            upgradeSavedWorkspacesIfNecessary()
            pruneSavedWorkspacesIfNecessary()
            logSelectedWorksheetToCrashManager()
        }

        // Only the APP_MODE key triggers work: the current workspace is restored again under the
        // new mode on the coroutine scope.
        settingsModel.addOnAppSettingsChangedListener { key ->
            if (key == "APP_MODE") {
                coroutineScope.launch {
                    restoreCurrentWorkspace()
                }
            }
        }
    }

    /**
     * Stored in the default shared preferences under BIBLE_BUTTON_FIRST_CLICK. It reads true until
     * something has written false.
     */
    override var bibleButtonFirstClick: Boolean
        get() {
        val context = ApplicationUtility.getApplicationContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getBoolean("BIBLE_BUTTON_FIRST_CLICK", true)
        }
        set(showPopup) {

        // The setter writes with apply, so the value is visible to later reads at once while the
        // disk write happens in the background.
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())

        prefs
            .edit()
            .putBoolean("BIBLE_BUTTON_FIRST_CLICK",showPopup)
            .apply()
    }

    /**
     * Decided from the app mode setting alone, not from the kind stored in the workspace.
     */
    override fun isNormalMode(): Boolean = workspaceKindFromSetting() == WorkspaceKind.NORMAL

    /**
     * Serializes with Moshi using a two-space indent. Reading currentWorkspace here may trigger
     * the first load.
     */
    override fun getCurrentWorkspaceAsJson(): String {
        val adapter = moshi.adapter(Workspace::class.java).indent("  ")
        return adapter.toJson(currentWorkspace)
    }

    /**
     * Every assignment, even of the same value, notifies all editor visibility callbacks
     * synchronously.
     */
    override var isWorkspaceEditorVisible: Boolean
        get() = editorVisible
        set(value) {
        editorVisible = value
        editorVisibilityObservers.forEach { it(value) }
    }

    /**
     * Collects the Id parameter of every section in every worksheet and skips sections without
     * one. distinct keeps the first-seen order, which follows worksheet, column, row and section
     * order.
     */
    override val openResourceIds: List<String> get() {
        return currentWorkspace.worksheets
            .flatMap { worksheet: Worksheet -> worksheet.columns }
            .flatMap { column: WorksheetColumn -> column.rows }
            .flatMap { tile: WorksheetTile -> tile.sections }
            .mapNotNull { section : WorksheetSection ->
                ParametersDictionary(section.settings)["Id"] as String?
            }
            .distinct()
    }

    /**
     * Flattened in worksheet order through each worksheet's own sections list.
     */
    override val sections: List<WorksheetSection> get() {
        return currentWorkspace.worksheets.flatMap { it.sections }
    }

    override val worksheets: List<Worksheet> get() {
        return currentWorkspace.worksheets
    }

    /**
     * Raw stored index, not range-checked. The transitions can store -1 when the previously
     * selected worksheet cannot be found; selectedWorksheet clamps the value instead.
     */
    override val selectedIndex: Int get() {
        return currentWorkspace.selectedIndex
    }

    /**
     * Returns null only when there are no worksheets.
     */
    override val selectedWorksheet: Worksheet? get() {
        val workspace = currentWorkspace
        if (workspace.worksheets.isEmpty()) return null
        // coerceIn clamps the stored index into range. Example: with three worksheets, -1 becomes
        // 0 and 5 becomes 2.
        val index: Int = workspace.selectedIndex.coerceIn(workspace.worksheets.indices)
        return workspace.worksheets[index]
    }

    override val worksheetsSize: Int get() {
        return currentWorkspace.worksheets.size
    }

    /**
     * True when the settings entry stored under the empty key equals "Resource". Insights panels
     * are closed for sections where this is false.
     */
    private fun WorksheetSection.getContainsResource(): Boolean {
        return ParametersDictionary(settings)[""] == "Resource"
    }

    /**
     * The when is exhaustive over AppMode, so adding a mode forces this mapping to be extended.
     */
    internal fun workspaceKindFromSetting(): WorkspaceKind =
        when (settingsModel.appMode) {
            AppMode.NORMAL -> WorkspaceKind.NORMAL
            AppMode.ADVANCED -> WorkspaceKind.ADVANCED
        }

    /**
     * Stamps and saves the current workspace before transforming it, so the outgoing state is on
     * disk. For ADVANCED, a recent advanced workspace is reused only when the app mode is
     * ADVANCED. A null transition result falls back to the saved workspace. The result is returned
     * without being stored in workspaceModel.
     */
    internal suspend fun updateCurrentWorkspaceKind(workspaceKind: WorkspaceKind): Workspace =
        currentWorkspace
            .apply { setLastAccessed() }
            .also { saveWorkspace(it) }
            .let { savedWorkspace ->
                when (workspaceKind) {
                    WorkspaceKind.NORMAL -> transitionToNormal()
                    WorkspaceKind.ADVANCED -> transitionToAdvanced(
                        settingsModel.appMode == AppMode.ADVANCED
                    ) ?: savedWorkspace
                }.apply {
                    this.workspaceKind = workspaceKind
                }
            }

    /**
     * Finds the worksheet that holds the section first. first() is therefore guaranteed a match,
     * and an unknown id returns quietly. Validation, saving and observer dispatch all happen
     * inside updateWorksheetSettings.
     */
    private fun replaceWorksheetSection(worksheetSectionId: String, settings: String, linkSet: LinkSetValue?, updateHistoryAndLinkset: Boolean) {
        val worksheet = getWorksheetForSectionId(worksheetSectionId) ?: return
        val section = worksheet.columns
            .flatMap { it.rows }
            .flatMap { it.sections }
            .first { it.id == worksheetSectionId }
        updateWorksheetSettings(section, settings, updateHistoryAndLinkset, linkSet)
        _resourceOpened.tryEmit(Unit)
    }

    /**
     * False when the mode policy forbids split tiles or the section is unknown. Otherwise true
     * only while the section's column has fewer than two rows, which matches the
     * WORKSHEET_ROW_COUNT limit enforced by addWorksheetSection.
     */
    override fun canSplitWorksheetTile(worksheetSectionId: String?) : Boolean {
        if (this.modePolicy.supportsSplitTile.not()) return false
        val worksheet = worksheetSectionId?.let { getWorksheetForSectionId(it) } ?: return false
        val column = worksheet.columns.first {
            it.rows.any { tile -> tile.sections.any { section -> section.id == worksheetSectionId } }
        }
        return column.rows.count() < 2
    }

    /**
     * Reuses the first empty section of the worksheet at the clamped index unless a new worksheet
     * is forced. Otherwise it inserts a new worksheet after that index, or at it when keepIndex is
     * set or index is -1. Example: with three worksheets and no empty section, index 1 inserts at
     * 2 and index -1 inserts at 0.
     */
    private fun addSection(
        index: Int,
        settings: String,
        animate: Boolean,
        forceNewWorksheet: Boolean,
        keepIndex: Boolean,
        linkSet: LinkSetValue?,
        restoredFromPanelHistory: Boolean
    ) {
        val workspace = currentWorkspace
        // Clamped to the valid range, or to 0 when there are no worksheets. In that case getOrNull
        // below returns null and a worksheet is added.
        val actualIndex = index.coerceIn(
            0,
            maxOf(0, workspace.worksheets.size - 1)
        )

        val targetWorksheet = workspace.worksheets.getOrNull(actualIndex)

        val emptySection = targetWorksheet?.sections?.find { it.isEmpty() }

        if (emptySection != null && !forceNewWorksheet) {
            // replace the settings of the existing empty section.
            replaceWorksheetSection(emptySection.id, settings, linkSet, !restoredFromPanelHistory)
        } else {
            addWorksheet(
                if (keepIndex || index == -1) actualIndex else (actualIndex + 1),
                settings, animate, linkSet, restoredFromPanelHistory
            )
        }
    }

    /**
     * Returns the first section in the given worksheet whose Id and empty-key parameters both
     * equal those of the settings. A parameter missing on both sides counts as equal. An
     * out-of-range worksheet index gives null.
     */
    private fun findWorksheetSection(
        worksheetIndex: Int,
        settings: String
    ): WorksheetSection? {
        var result: WorksheetSection? = null

        val parameters = ParametersDictionary(settings)

        val id = parameters["Id"]
        val bookNumber = parameters[""]

        currentWorkspace.worksheets.getOrNull(worksheetIndex)?.let { worksheet ->
            result = worksheet.sections?.firstOrNull { section ->
                val sectionParameters = ParametersDictionary(section.settings)

                val sectionId = sectionParameters["Id"]
                val sectionBookNumber = sectionParameters[""]

                sectionId == id && bookNumber == sectionBookNumber
            }
        }

        return result
    }

    /**
     * First finds the index of the worksheet that holds the target section, then finds the section
     * within it. On a match it updates that section and selects its worksheet. With no match,
     * including a null target id, it adds content as the mode policy requires.
     */
    private fun navigateToReadingFeature(
        settings: String,
        targetWorksheetSectionId: String?,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue?
    ) {
        val worksheets = currentWorkspace.worksheets

        // Index of the first worksheet that holds the target section.
        var targetWorksheetIndex: Int = -1
        worksheetSearch@ for ((worksheetIndex, worksheet) in worksheets.withIndex()) {
            val columns = worksheet.columns
            if (columns.isEmpty()) continue@worksheetSearch

            for (column in columns) {
                val rows = column.rows
                if (rows.isEmpty()) continue

                for (row in rows) {
                    val sections = row.sections
                    if (sections.isEmpty()) continue

                    for (section in sections) {
                        if (section.id == targetWorksheetSectionId) {
                            targetWorksheetIndex = worksheetIndex
                            break@worksheetSearch
                        }
                    }
                }
            }
        }

        // getOrNull(-1) is null, so a failed search skips straight to the add branch.
        val sectionInfo = worksheets.getOrNull(targetWorksheetIndex)
            ?.let { worksheet ->
                var result: Pair<Int, WorksheetSection>? = null
                columnSearch@ for (column in worksheet.columns) {
                    for (row in column.rows) {
                        result = row.sections
                            .firstOrNull { it.id == targetWorksheetSectionId }
                            ?.let { targetWorksheetIndex to it }

                        if (result != null) {
                            break@columnSearch
                        }
                    }
                }

                result
            }

        if (sectionInfo != null) {
            val (sectionWorksheetIndex, targetSection) = sectionInfo

            // Marking the destination before the update lets isWorksheetSectionShown treat the
            // section as visible while its worksheet is still being selected. setSelectedWorksheet
            // clears the mark after its dispatch.
            movingToWorksheetIndex = sectionWorksheetIndex

            updateWorksheetSettings(targetSection, settings, updateHistoryAndLinkset, linkSet)

            setSelectedWorksheet(sectionWorksheetIndex)

        } else {
            // Modes that replace the current section put the content into the selected worksheet's
            // first section instead of opening a new worksheet.
            if (modePolicy.replacesCurrentSectionOnAdd) {
                addSection(settings, linkSet = linkSet)
            } else {
                addWorksheet(settings = settings, animate = true, linkSet = linkSet)
            }
        }
    }

    // Finds the worksheet section that matches a target section id or a resource id, then either
    // updates that section or adds a new section or worksheet with the given settings.
    internal suspend fun navigateToResource(
        resourceId: String,
        settings: ParametersDictionary,
        targetWorksheetSectionId: String?,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue? = null,
    ) {
        // Tries the explicit target section id first. If the id is null or no longer present, the
        // elvis falls back to the first section whose Id matches resourceId after normalization.
        // Example: a request that targets a section closed in the meantime ends up in any section
        // already showing that resource.
        val worksheetWithSection = (if (targetWorksheetSectionId == null) {
            null
        } else {
            // Worksheets are searched in order, and the first worksheet that contains the target
            // wins.
            Log.i("WorkspaceManager", "looking for worksheet section $targetWorksheetSectionId to process navigation request")
            val worksheets = currentWorkspace.worksheets
            val index = worksheets.indexOfFirst {
                it.columns.any { column ->
                    column.rows.any { tile ->
                        tile.sections.any {
                            it.id == targetWorksheetSectionId
                        }
                    }
                }
            }
            worksheets.getOrNull(index)?.columns
                ?.flatMap { it.rows }
                ?.flatMap { it.sections }
                ?.firstOrNull {
                    it.id == targetWorksheetSectionId
                }?.let { index to it }
        }) ?: run {
            Log.i("WorkspaceManager", "looking for a current workspace section with resourceId $resourceId to replace with $settings")
            val worksheets = currentWorkspace.worksheets
            val index = worksheets.indexOfFirst {
                it.columns.any { column ->
                    column.rows.any { tile ->
                        tile.sections.any {
                            // resourceIdsAreEqual suspends for catalog normalization. Calling it
                            // here is allowed because indexOfFirst and any are inline.
                            resourceIdsAreEqual(resourceId, ParametersDictionary(it.settings)["Id"] as String?)
                        }
                    }
                }
            }
            worksheets.getOrNull(index)?.columns?.flatMap { it.rows }
                ?.flatMap { it.sections }
                ?.firstOrNull { resourceIdsAreEqual(resourceId, ParametersDictionary(it.settings)["Id"] as String?) }?.let {
                    index to it
                }
        }
        // Same sequence as navigateToReadingFeature: mark the destination, update the section's
        // settings, then select its worksheet.
        worksheetWithSection?.let { (index, section) ->
            movingToWorksheetIndex = index
            Log.i("WorkspaceManager", "worksheet section ${section.id} at index $index selected to process the resource request")
            Log.i("WorkspaceManager", "updated worksheet section ${section.id} with settings: $settings")
            updateWorksheetSettings(section, settings.toString(), updateHistoryAndLinkset, linkSet)
            setSelectedWorksheet(index)
        } ?: run {
            Log.i("WorkspaceManager", "no existing worksheet found for resource $resourceId, create a new worksheet with settings: $settings")
            // No matching section anywhere, so new content is created, either in place of the
            // current section or as a new worksheet.
            if (modePolicy.replacesCurrentSectionOnAdd) {
                addSection(settings.toString(), linkSet = linkSet)
            } else {
                addWorksheet(settings = settings.toString(), linkSet = linkSet)
            }
        }
    }

    /**
     * Inserts the worksheet at the given index, capped at the list size so a larger index appends.
     * A negative index is not adjusted and makes the list insert throw. The model changes at once;
     * saving, the onAdded dispatch and selection follow on the coroutine scope in that order.
     */
    fun addWorksheet(index: Int, worksheet: Worksheet, animate: Boolean) {
        val workspace = currentWorkspace
        val bounded = index.coerceAtMost(workspace.worksheets.size)
        movingToWorksheetIndex = bounded
        workspace.worksheets.add(bounded, worksheet)
        // Runs after the insert so the new worksheet's neighbours are compared when deciding which
        // column group to dissolve.
        updateColumnGroups(bounded)
        // Make the first non-empty section the active panel.
        val firstSection = worksheet.sections.firstOrNull { !it.isEmpty() }
        if (firstSection != null) {
            activePanelManager.setActivePanel(firstSection)
        }
        // Emitted synchronously, before the save and the observer dispatches queued below.
        _resourceOpened.tryEmit(Unit)
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetsOnAdded(bounded, worksheet, animate)
            setSelectedWorksheet(bounded)
        }
    }

    /**
     * Returns the first LinkSetValue entry, in declaration order, that no section uses, skipping
     * None. Returns null when every entry is already taken. Example: if sections use only A, the
     * next unused entry after A is returned.
     */
    override fun findAvailableLinkSet(): LinkSetValue? {
        val currentLinkSets = sections.map { LinkSetValue.from(it.linkSet) }.toSet()
        return LinkSetValue.entries.firstOrNull {
            !currentLinkSets.contains(it) && it != LinkSetValue.None
        }
    }

    /**
     * Linear search by id; returns null when no worksheet has that id.
     */
    override fun getWorksheet(id: String): Worksheet? = currentWorkspace.worksheets.firstOrNull { it.id == id }

    override fun getWorksheetSectionForId(worksheetSectionId: String): WorksheetSection? = sections.firstOrNull { it.id == worksheetSectionId }

    /**
     * The first section with the id decides the result through a non-local return from inside the
     * lambdas. An unknown id gives false.
     */
    override fun isWorksheetSectionOnTop(worksheetSectionId: String): Boolean {
        return currentWorkspace.worksheets
            .asSequence()
            .flatMap { it.columns }
            .any { column ->
                column.rows.withIndex().any { (index, row) ->
                    row.sections.any { section ->
                        if (section.id == worksheetSectionId) {
                            // The decision uses only the row count of that section's column and
                            // its row position, as isTopSection defines.
                            return isTopSection(column.rows.size, index)
                        }
                        false
                    }
                }
            }
    }

    /**
     * Builds a command for the requested reference. It uses the given resource if that resource's
     * reference supersets contain the reference (or if they cannot be checked), otherwise the
     * first resource in the same series that contains it. It returns null when neither applies.
     */
    override suspend fun tryGetSeriesPosition(
        resourceId: String?,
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
        // Without superset data there is no way to check coverage, so a command for the original
        // resource and reference is returned anyway.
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

        // Candidates are checked in the order the catalog returns their ids. The first one whose
        // supersets intersect the reference wins.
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

    /**
     * Reflows every section of the worksheet into a layout template that gives the number of rows
     * per column. Example: [2, 1] gives two columns of width 0.5, the first with two tiles of 0.5
     * and the second with one tile of 1.0. The save and the layout-changed dispatch are launched
     * afterwards.
     */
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
        // When there are more sections than slots, empty sections are removed from the end until
        // the counts match. Example: four sections, one of them empty, and template [1, 2] leave
        // three sections. Non-empty sections beyond the slot count are not placed in the new
        // columns.
        val emptySpaceCount = allSections.size - layoutTemplate.sum()
        if (emptySpaceCount > 0) {
            var removeCount = emptySpaceCount
            for (i in allSections.indices.reversed()) {
                if (allSections[i].isEmpty() && removeCount > 0) {
                    allSections.removeAt(i)
                    removeCount--
                }
            }
        }
        worksheet.columns.clear()
        val newColumns = mutableListOf<WorksheetColumn>()
        var sectionIndex = 0
        // Slots are filled in column-major order. Slots left over after the sections run out
        // receive new Empty sections.
        for (column in layoutTemplate) {
            val rows = mutableListOf<WorksheetTile>()
            for (index in 0 until column) {
                val sheetSection =
                    if (sectionIndex < allSections.size) {
                        allSections[sectionIndex]
                    } else {
                        createEmptySection()
                    }
                rows.add(WorksheetTile(mutableListOf(sheetSection), 1f / column))
                sectionIndex++
            }
            newColumns.add(WorksheetColumn(rows, 1f / layoutTemplate.size))
        }
        worksheet.columns = newColumns
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetLayoutChanged(worksheet)
        }
    }

    /**
     * Splits each multi-column worksheet into one worksheet per column and returns null when the
     * workspace already supports a compact layout. The first piece keeps the original worksheet
     * with groupWorksheetId set to its own id. Each further piece is a new Worksheet built with
     * the original id as second argument. Example: [A with 3 columns, B with 1 column] becomes [A,
     * A-col2, A-col3, B].
     */
    private fun transitionToCompact(): Workspace? {
        val workspace = currentWorkspace

        if (workspace.supportsCompactLayout()) {
            return null
        }

        val workspaceTransform = ArrayList<Worksheet>()

        // Save off the current worksheet ID to get the updated selectedIndex
        val selectedWorksheetId = selectedWorksheet?.id
        workspace.worksheets.forEach { worksheet ->
            val columnsCount = worksheet.columns.size

            if (columnsCount == 1) {
                workspaceTransform.add(worksheet)
                // Continue to the next worksheet
                return@forEach
            }

            val columns = worksheet.columns
            val firstColumn = columns[0]
            // Each piece now shows a single column, so that column takes the full width.
            firstColumn.columnPercent = 1f
            worksheet.columns = mutableListOf(firstColumn)
            worksheet.groupWorksheetId = worksheet.id
            workspaceTransform.add(worksheet)

            for (index in 1 until columns.size) {
                val column = columns[index]
                column.columnPercent = 1f
                val worksheetCopy = Worksheet(mutableListOf(column), worksheet.id)
                workspaceTransform.add(worksheetCopy)
            }
        }

        // With A selected in the example, the new index is 0. If no worksheet carries the saved
        // id, -1 is stored.
        val compactSelectedWorksheetIndex = workspaceTransform.indexOfFirst { it.id == selectedWorksheetId }
        workspace.selectedIndex = compactSelectedWorksheetIndex
        workspace.worksheets = workspaceTransform

        return workspace
    }

    /**
     * Merges worksheets that share a groupWorksheetId back into one, and returns null when there
     * are no column groups. Example: [A, A-col2, B] becomes [A with two columns of width 0.5, B].
     * The merged worksheet keeps the first member's id and loses its group id.
     */
    private fun transitionToLarge(): Workspace? {
        val workspace = currentWorkspace

        if (!workspace.containsColumnGroups()) return null

        val newWorksheets = mutableListOf<Worksheet>()

        // Selection is restored by the id of the selected worksheet's first column, because the
        // merged worksheet may have a different id than the selected piece.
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

            baseWorksheet.columns.forEach { column ->
                column.columnPercent = 1f / baseWorksheet.columns.size
            }
            baseWorksheet.groupWorksheetId = null
            consolidatedWorksheets.add(baseWorksheet)
        }

        newWorksheets.addAll(consolidatedWorksheets)

        // Example: if A-col2 was selected, its first column now lives in merged worksheet A, so
        // the index becomes 0. No match stores -1.
        val index = newWorksheets.indexOfFirst {
            initialColumnId in it.columns.map { column -> column.id }
        }

        workspace.selectedIndex = index
        workspace.worksheets = newWorksheets

        return workspace
    }

    /**
     * Returns the position of the worksheet with that id, or -1 when none matches.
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

    /**
     * True only on tall displays, and only for a section that heads a tile other than the first in
     * its column. An unknown section or a wide display gives false.
     */
    override fun isBottomSection(sectionId: String): Boolean {
        val worksheet = getWorksheetForSectionId(sectionId)
        val columnIndex = getColumnIndexForSectionId(sectionId)
        val column =
            if (worksheet != null && columnIndex != -1) worksheet.columns[columnIndex] else null

        column?.let {
            for ((tileIndex, tile) in column.rows.withIndex()) {
                // Only the first section of each tile is compared, so a section stacked behind
                // another within a tile never matches.
                if (tile.sections.first().id == sectionId) {
                    return (display.isTall() && tileIndex > 0)
                }
            }
        }

        return false
    }

    /**
     * False while the editor is shown. Otherwise it compares the worksheet's position with the
     * stored selected index.
     */
    override fun isWorksheetShown(worksheetId: String): Boolean {
        if (isWorkspaceEditorVisible) {
            return false
        }
        val index = currentWorkspace.worksheets.indexOfFirst { worksheet -> worksheet.id == worksheetId }
        return currentWorkspace.selectedIndex == index
    }

    /**
     * Validates the settings and reports invalid ones to the error handler. An explicit
     * worksheetIndex is used as is and no section is updated. Without one, a similar section is
     * searched for. Not found: the content is added, after opening the editor when the selected
     * worksheet has no empty section and the mode adds worksheets. Found: the section is updated,
     * and in modes with an editor whose worksheet is not selected, the editor is shown and the
     * worksheet selected after a delay.
     */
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

        _resourceOpened.tryEmit(Unit)

        val targetWorksheetSection: WorksheetSection?
        val targetWorksheetIndex: Int
        if (worksheetIndex != null) {
            targetWorksheetIndex = worksheetIndex
            targetWorksheetSection = null
        } else {
            // findSimilarWorksheetSection returns null in modes without similar-section support,
            // so those modes always take the add branch below.
            targetWorksheetSection = findSimilarWorksheetSection(settings)
            targetWorksheetIndex =
                if (targetWorksheetSection != null) worksheets.indexOfFirst { worksheet ->
                    worksheet.sections.contains(targetWorksheetSection)
                } else {
                    -1
                }
        }
        if (targetWorksheetIndex == -1) {
            if (!worksheetContainsEmptySection(selectedIndex) &&
                !modePolicy.replacesCurrentSectionOnAdd
            ) {
                animationState = AnimationState.FROM_WORKSPACE_ADD

                screenNavigator.navigate(WorkspaceEditorScreen())

                // The add runs 485 ms later on the main looper, after the editor screen has been
                // requested; the animation state is switched to FROM_EDITOR at that point.
                Handler(Looper.getMainLooper()).postDelayed({
                    addSection(
                        settings = settings,
                        linkSet = linkSet
                    )
                    animationState = AnimationState.FROM_EDITOR
                }, 485L)
            } else {
                addSection(
                    settings = settings,
                    linkSet = linkSet
                )
            }
        } else {
            // With an explicit worksheetIndex there is no section to update, so only the selection
            // logic below applies.
            if (targetWorksheetSection != null) {
                updateWorksheetSettings(
                    targetWorksheetSection,
                    settings = settings,
                    linkSet = linkSet
                )
            }
                // When the target worksheet is already selected, or the mode has no editor,
                // nothing further happens after the update.
                if (targetWorksheetIndex != currentWorkspace.selectedIndex &&
                    modePolicy.supportsWorkspaceEditor
                ) {
                    animationState = AnimationState.FROM_WORKSPACE_SCROLL

                    screenNavigator.navigate(WorkspaceEditorScreen())

                    Handler(Looper.getMainLooper()).postDelayed({
                        setSelectedWorksheet(targetWorksheetIndex)
                        animationState = AnimationState.FROM_EDITOR
                    }, 485L)
                }

        }
    }

    /**
     * BIBLE builds one worksheet holding the product's default Bible. Any other kind uses the
     * product-supplied default, or the built-in three-worksheet default. Opening is launched, so
     * the switch happens after this method returns.
     */
    override fun resetWorkspace(resetWorkspaceKind: WorkspaceResetKind) {
        val workspace = if (resetWorkspaceKind == WorkspaceResetKind.BIBLE) {
            createBibleWorkspace()
        } else {
            (productConfiguration as? WorkspaceProductConfiguration)
                ?.getDefaultWorkspace()
                ?: createDefaultWorkspace()
        }
        coroutineScope.launch {
            openWorkspace(workspace)
        }
    }

    /**
     * getOrPut creates the worksheet's observer list on first use and appends the observer. The
     * returned Subscription is built over that list and the observer. Adding the same observer
     * twice adds it twice.
     */
    override fun observeWorksheet(
        worksheetId: String,
        observer: WorksheetObserver
    ): Subscription = SubscriptionOfT(
        worksheetObservers.getOrPut(worksheetId) { mutableListOf() }.also { it += observer },
        listener = observer
    )

    /**
     * Returns the first worksheet with a section of that id, or null. The elvis guards cover
     * missing lists in deserialized data.
     */
    override fun getWorksheetForSectionId(worksheetSectionId: String): Worksheet? {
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
     * Column index within whichever worksheet holds the section, or -1 when no worksheet does.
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
     * Tile index within the section's column, or -1 when the section is unknown.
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

    /**
     * A section counts as visually on top only when it is a top section and its attached panel, if
     * any, is not aligned as a bottom panel.
     */
    override fun isWorksheetSectionVisuallyOnTop(worksheetSectionId: String): Boolean {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return false

        return isWorksheetSectionOnTop(worksheetSectionId) &&
                worksheetSection.worksheetPanel?.alignment != WorksheetPanelAlignment.BOTTOM_PANEL
    }

    /**
     * On small screens: portrait orientation, first row, and more than one row in the column. On
     * larger screens: exactly two rows and the first of them. Example: on a small screen in
     * landscape this is always false.
     */
    private fun isTopSection(rowsSize: Int, rowIndex: Int): Boolean {
        val context = ApplicationUtility.getApplicationContext()
        return if (isScreenSizeSmall) {
            val orientation = context.resources.configuration.orientation
            orientation == Configuration.ORIENTATION_PORTRAIT && rowIndex == 0 && rowsSize > 1
        } else {
            rowsSize == 2 && rowIndex == 0
        }
    }

    /**
     * True when the section's column holds exactly one tile. An unknown section gives false.
     */
    override fun isOnlySectionInColumn(sectionId: String): Boolean {
        val worksheet = getWorksheetForSectionId(sectionId)
        val columnIndex = getColumnIndexForSectionId(sectionId)
        return worksheet != null && columnIndex != -1 &&
                worksheet.columns[columnIndex].rows.size == 1
    }

    /**
     * Compares the raw link set string, so sections with no link set only match a query for the
     * same stored value.
     */
    internal fun getWorksheetSectionsForLinkSet(linkSet: String): List<WorksheetSection> {
        return currentWorkspace.worksheets.flatMap { it.sections }.filter { linkSet == it.linkSet }
    }

    /**
     * The index is stored at once without a range check. The save and onSelected follow on the
     * scope, and only after them is movingToWorksheetIndex cleared, so the destination counts as
     * shown until selection has been dispatched.
     */
    override fun setSelectedWorksheet(index: Int) {
        val workspace = currentWorkspace
        workspace.selectedIndex = index
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetsOnSelected(index)
            movingToWorksheetIndex = null
        }
    }

    /**
     * Unlike setSelectedWorksheet, the index is assigned inside the coroutine and
     * movingToWorksheetIndex is left untouched.
     */
    private fun navigateToWorksheetIndex(index: Int) {
        val workspace = currentWorkspace
        coroutineScope.launch {
            workspace.selectedIndex = index
            saveWorkspace(workspace)
            dispatchWorksheetsOnSelected(index)
        }
    }

    /**
     * Only saves and notifies the worksheet's observers; the splitter value itself lives in the
     * model objects that callers changed.
     */
    override fun splitterPositionUpdated(worksheetId: String) {
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
            dispatchWorksheetOnSplitterPositionChanged(worksheetId)
        }
    }

    /**
     * Places an Empty section at the given position, with the same bounds checks as any other
     * section added to a worksheet.
     */
    fun addPendingWorksheetSection(worksheet: Worksheet, columnIndex: Int, rowIndex: Int) {
        addWorksheetSection(worksheet, columnIndex, rowIndex, emptySectionSettings())
    }

    /**
     * Produces the same Empty settings string as createEmptySection; isEmpty checks elsewhere rely
     * on sections built from it.
     */
    private fun emptySectionSettings(): String {
        val parameters = ParametersDictionary()
        parameters[""] = "Empty"
        return parameters.toString()
    }

    /**
     * Public entry point; new content is treated as navigation, so history and link sets are
     * updated.
     */
    override fun addSection(settings: String, animate: Boolean, linkSet: LinkSetValue?) {
        addSection(settings, animate, linkSet, false)
    }

    /**
     * In modes that replace the current section, the first section of the selected worksheet
     * receives the settings. If there is none, it falls through to the index-based add at the
     * selected index, without forcing a new worksheet or keeping the index.
     */
    private fun addSection(
        settings: String,
        animate: Boolean,
        linkSet: LinkSetValue?,
        restoredFromPanelHistory: Boolean
    ) {
        _resourceOpened.tryEmit(Unit)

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
     * By default the new worksheet goes right after the selected one. When restored from panel
     * history, its section is flagged so the history is not rewritten.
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
     * Visits every section of every worksheet in column and row order and keeps those that pass
     * the test.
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
        // Only layouts that currently hold compact column groups are touched.
        if (workspace.containsColumnGroups()) {
            val worksheet = workspace.worksheets[index]
            // The group to dissolve is the new worksheet's own group, or else the group that both
            // neighbours share. Two neighbours that both have no group yield null and nothing
            // changes. Example: a worksheet inserted between A and A-col2 dissolves group A, so
            // transitionToLarge will no longer merge those pieces.
            val groupWorksheetId = if (!worksheet.groupWorksheetId.isNullOrBlank()) {
                worksheet.groupWorksheetId
            } else {
                val nextWorksheetGroupId = workspace.worksheets.getOrNull(index + 1)?.groupWorksheetId
                val previousWorksheetGroupId = workspace.worksheets.getOrNull(index - 1)?.groupWorksheetId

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

    /**
     * Every section whose Id equals the Id in the new settings gets the whole settings string. If
     * neither has an Id they also match. Active panels are refreshed. Nothing is saved or
     * dispatched here, and the count of updated sections is returned.
     */
    override fun updateAllWorksheetSectionSettings(settings: String): Int {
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
                if (activePanelManager.activePanel.value == section.id) {
                    activePanelManager.setActivePanel(section)
                }
                updatedSectionCount++
            }

        return updatedSectionCount
    }

    /**
     * Wraps the suspend lookup in a CompletableFuture for callers that cannot suspend.
     */
    override fun tryGetSeriesPositionAsync(
        resourceId: String,
        reference: IDataTypeReference
    ): CompletableFuture<ParametersDictionary?> {
        return coroutineScope.future { tryGetSeriesPosition(resourceId, reference) }
    }

    /**
     * Linkability depends only on the panel type in the section's settings.
     */
    override fun isSectionLinkable(section: WorksheetSection): Boolean {
        return isSectionLinkable(ParametersDictionary(section.settings))
    }

    /**
     * The type is read from the empty key and passed to PaneLinkOptions; a missing type is passed
     * on as null.
     */
    override fun isSectionLinkable(parametersDictionary: ParametersDictionary): Boolean {
        val paneType = parametersDictionary[""] as? String
        return PaneLinkOptions.isLinkable(paneType)
    }

    /**
     * A null reference is ignored. Otherwise the aliased updateLinkSet extension runs on the main
     * scope.
     */
    override fun updateLinkSet(sourceWorksheetSectionId: String?, reference: IDataTypeReference?) {
        if (reference == null) {
            return
        }

        coroutineScope.launch {
            updateLinkSetCoroutine(sourceWorksheetSectionId, reference)
        }
    }

    /**
     * Applies the link set to every linkable section in every worksheet. Choosing None also clears
     * follow-only; any other value keeps each section's current follow-only flag.
     */
    override fun setAllToLinkSet(linkSetValue: LinkSetValue) {
        currentWorkspace.worksheets
            .flatMap { worksheet -> worksheet.sections }
            .filter { section -> isSectionLinkable(section) }
            .forEach { section ->
                updateWorksheetSectionLinkSet(
                    section.id,
                    linkSetValue,
                    if (linkSetValue == LinkSetValue.None) null else section.isFollowsOnly()
                )
            }
    }

    /**
     * An unknown section, or a stored value that LinkSetValue.from cannot map, gives None.
     */
    override fun getLinkSetForWorksheetSection(worksheetSectionId: String): LinkSetValue {
        return LinkSetValue.from(getWorksheetSectionForId(worksheetSectionId)?.linkSet)
            ?: LinkSetValue.None
    }

    override fun getLinkSetFollowOnlyForWorksheetSection(worksheetSectionId: String): Boolean {
        return getWorksheetSectionForId(worksheetSectionId)?.isFollowsOnly() ?: false
    }

    /**
     * Routes with history and link sets updated.
     */
    override suspend fun route(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation
    ): Boolean {
        return route(worksheetSectionId, request, location, true)
    }

    /**
     * Future-returning form of route for callers that cannot suspend.
     */
    override fun routeAsync(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation
    ): CompletableFuture<Boolean> {
        return coroutineScope.future { route(worksheetSectionId, request, location) }
    }

    /**
     * Based on the passed in OpenLocation place the resource in the workspace
     *
     * If OpenLocation is PreferCurrent and the current section already has the resource open then do nothing
     *
     * Otherwise place the resource in the specified location, replacing the resource in an existing section if possible.
     */
    suspend fun route(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation,
        updateHistoryAndLinkset: Boolean
    ): Boolean {
        // Make sure the Read tab is showing before performing the navigation.
        screenNavigator.selectTab(Tab.READ)

        // Captured once so every branch below uses the same mode even if the setting changes
        // mid-route.
        val modePolicy = this.modePolicy

        // The mode policy may turn the requested location into another one before the switch
        // below.
        val normalizedOpenLocation = modePolicy.normalizeOpenLocation(location)
        val primaryResource = request.getPrimaryResource()
        Log.i(
            "WorkspaceManager",
            "route request from ${worksheetSectionId} for resourceId ${primaryResource?.resourceId} targeting worksheet section ${request.targetWorksheetSectionId}"
        )
        // With a primary resource, its normalized id is used unless it cannot be opened; in that
        // case a store page or alert has been shown and routing stops. Without one, a reference is
        // navigated to directly, or a not-openable id triggers the store page or alert. Either way
        // the result is false.
        val resourceId = if (primaryResource != null) {
            val normalizedResourceId = libraryCatalog.normalizeResourceId(primaryResource.resourceId)
            val shouldStopProcessing = showResourceUnableToBeOpenedIfNecessary(
                normalizedResourceId,
                request.sourceLocation,
                request.productDetailSource
            )
            if (shouldStopProcessing) {
                return false
            }
            normalizedResourceId
        } else {
            request.reference?.let {
                this.navigateToReference(it)
                return false
            } ?: run {
                val resourceId = request.resourceIdIfNotOpenable
                resourceId?.let { notOpenableResourceId ->
                    showResourceUnableToBeOpened(
                        resourceId = notOpenableResourceId,
                        sourceLocation = request.sourceLocation,
                        productDetailSource = request.productDetailSource
                    )
                }
                return false
            }
        }

        // The source section must still exist, since several locations are resolved relative to
        // it.
        val section = getWorksheetSectionForId(worksheetSectionId)
        if (section == null) {
            return false
        }

        val currentSectionResourceId =
            (ParametersDictionary(section.settings)["Id"] as String?)
                ?.let { libraryCatalog.normalizeResourceId(it) }
        Log.i(
            "WorkspaceManager",
            "found current worksheet section ${section.id} with has resourceId ${currentSectionResourceId}"
        )
        // PREFER_CURRENT with the same resource already open returns false and leaves the section
        // unchanged.
        if (currentSectionResourceId == resourceId && normalizedOpenLocation == OpenLocation.PREFER_CURRENT) {
            Log.i(
                "WorkspaceManager",
                "current worksheet section has the requested resourceId, defer navigation to it"
            )
            return false
        }

        //if we didn't find a section already using the resource id, then fall back to doing normal open
        Log.i(
            "WorkspaceManager",
            "looking for a current workspace section with resource ${resourceId}"
        )

        // Section settings are derived from the request by way of a resource URI, so every branch
        // receives the same parameters.
        val uri = LogosUriUtility.createLogosResUriFromResourcePanelNavigationRequest(request)
        val parametersDictionary = Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(uri)

        when (normalizedOpenLocation) {
            OpenLocation.NEW_TAB -> {
                // A new worksheet is inserted right after the selected one.
                this.addWorksheet(
                    settings = parametersDictionary.toString()
                )
            }

            // The source section itself is the target; navigateToResource falls back to a resource
            // match if that id is gone.
            OpenLocation.REPLACE_CURRENT -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                worksheet?.let {
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        worksheetSectionId,
                        updateHistoryAndLinkset
                    )
                }
            }

            // Puts the content in the second row of the source section's column, replacing that
            // row's tile if it exists. The splitter save is launched after the add's own save.
            OpenLocation.SPLIT_WORKSHEET -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                val columnIndex = this.getColumnIndexForSectionId(section.id)
                worksheet?.let {
                    addWorksheetSection(
                        it,
                        columnIndex,
                        1,
                        parametersDictionary.toString()
                    )
                    splitterPositionUpdated(it.id)
                }
            }

            // Appends a column after the last one. addWorksheetSection logs and refuses once the
            // worksheet already has WORKSHEET_COLUMN_COUNT (3) columns.
            OpenLocation.NEW_COLUMN -> {
                val workSheetId = this.getWorksheetForSectionId(section.id)
                workSheetId?.let {
                    val columnIndex = this.getNumberOfWorksheetColumns(section.id)
                    addWorksheetSection(
                        it,
                        columnIndex,
                        0,
                        parametersDictionary.toString()
                    )
                }
            }

            // Targets the first section of the first column, or of the last column for
            // RIGHT_COLUMN.
            OpenLocation.LEFT_COLUMN, OpenLocation.RIGHT_COLUMN -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                val numberOfColumns = this.getNumberOfWorksheetColumns(section.id)
                worksheet?.let {
                    val columnIndex: Int =
                        if (normalizedOpenLocation == OpenLocation.RIGHT_COLUMN) numberOfColumns - 1 else 0
                    val firstSection = it.columns.get(columnIndex).rows.get(0).sections.get(0)
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        firstSection.id,
                        updateHistoryAndLinkset
                    )
                }
            }

            // Targets the first or second tile of the source section's column.
            OpenLocation.REPLACE_SECTION_ONE, OpenLocation.REPLACE_SECTION_TWO -> {
                val worksheetId = this.getWorksheetForSectionId(section.id)
                worksheetId?.let {
                    val columnIdx = this.getColumnIndexForSectionId(section.id)
                    val targetSection =
                        it.columns.get(columnIdx).rows.get(if (normalizedOpenLocation == OpenLocation.REPLACE_SECTION_ONE) 0 else 1).sections.get(
                            0
                        )
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        targetSection.id,
                        updateHistoryAndLinkset
                    )
                }
            }

            else -> {
                // Any other location, such as PREFER_CURRENT with a different resource, targets
                // the request's own section id or a section already showing the resource.
                navigateToResource(
                    resourceId,
                    parametersDictionary,
                    request.targetWorksheetSectionId,
                    updateHistoryAndLinkset
                )
            }
        }

        // Reached whenever routing got past the early exits, even if a branch found no worksheet
        // to act on.
        return true
    }

    /**
     * Reading features opened without a location go to a new worksheet.
     */
    override fun route(request: ReadingFeatureArguments) {
        route(request, OpenLocation.NEW_TAB)
    }

    override fun route(request: ReadingFeatureArguments, location: OpenLocation, linkSet: LinkSetValue?) {
        route(request, location, true, linkSet)
    }

    /**
     * Selects the Read tab right away; everything else runs on the main scope, so the method
     * returns before the workspace changes.
     */
    override fun route(
        request: ReadingFeatureArguments,
        location: OpenLocation,
        updateHistoryAndLinkset: Boolean,
        linkSet: LinkSetValue?
    ) {
        screenNavigator.selectTab(Tab.READ)
        coroutineScope.launch {
            val openLocation = modePolicy.normalizeOpenLocation(location)
            // The mapper returns null for arguments it cannot express as section settings.
            val worksheetSettings = worksheetSettingsMapper.worksheetSettingsFromReadingFeatureArguments(request)
            // The Id parameter is checked for openability only for resource panels, or when no
            // panel kind is given.
            val worksheetSectionId = worksheetSettings?.let { ParametersDictionary(it)["Id"] }
            //We need to verify there are resources to be opened prior to creating a worksheet.
            if (worksheetSectionId != null
                && (request.panelKind == ReadingPanelKind.RESOURCE || request.panelKind == null)) {
                val shouldPreventResourceOpen = showResourceUnableToBeOpenedIfNecessary(
                    worksheetSectionId,
                    request.sourceLocation,
                    request.productDetailSource
                )
                if (shouldPreventResourceOpen) {
                    return@launch
                }
            }
            // Emitted only after the openability check passed.
            _resourceOpened.tryEmit(Unit)

            // Resource panels are opened only from a URI with the logos4 scheme and an Id
            // parameter. Every query parameter is carried over and the Id is replaced by its
            // normalized form.
            if (request.panelKind == ReadingPanelKind.RESOURCE) {
                val logosUri = LogosUri.tryCreate(request.requestUri)
                val resourceId = logosUri?.getParameters()?.get("Id")
                if (logosUri != null && logosUri.getScheme() == "logos4" && resourceId != null) {
                    // Open the resource named by the logos4 link
                    coroutineScope.launch {
                        val normalizedResourceId = libraryCatalog.normalizeResourceId(resourceId)
                        val queryParameters = ParametersDictionary(logosUri.getParameters().entries)
                        queryParameters["Id"] = normalizedResourceId
                        navigateToResource(
                            normalizedResourceId,
                            queryParameters,
                            request.targetWorksheetSectionId,
                            updateHistoryAndLinkset,
                            linkSet
                        )
                    }
                }
            } else if (request.panelKind == ReadingPanelKind.READING_PLAN_DOCUMENT
                || request.panelKind == ReadingPanelKind.CLIPPINGS_DOCUMENT
                || request.panelKind == ReadingPanelKind.PASSAGE_LIST_DOCUMENT
                || request.panelKind == ReadingPanelKind.SERMON_DOCUMENT
                || request.panelKind == ReadingPanelKind.PRAYERS
                || request.panelKind == ReadingPanelKind.TOPIC_GUIDE
                || request.panelKind == ReadingPanelKind.PASSAGE_GUIDE
                || request.panelKind == ReadingPanelKind.WORD_STUDY_GUIDE
                || request.panelKind == ReadingPanelKind.TEXT_COMPARISON_GUIDE
                || request.panelKind == ReadingPanelKind.EXEGETICAL_GUIDE
                || request.panelKind == ReadingPanelKind.FACTBOOK
                || request.panelKind == ReadingPanelKind.SEARCH
                || request.panelKind == ReadingPanelKind.HELP_CENTER
                || request.panelKind == ReadingPanelKind.NOTES_TNG
                || request.panelKind == ReadingPanelKind.MEDIA_OVERVIEW
                || request.panelKind == ReadingPanelKind.BIBLE_STUDY_BUILDER
                || worksheetSettings != null
            ) {
                // Open a feature in the requested location

                if (worksheetSettings != null) {
                    when (openLocation) {
                        OpenLocation.LEFT_COLUMN, OpenLocation.RIGHT_COLUMN -> {
                            // Navigate to the first section of the first or last column of the specified worksheet
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            // Each targeted branch silently does nothing when the request carries
                            // no target section, or that section is no longer in any worksheet.
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnCount = getNumberOfWorksheetColumns(targetWorksheetSectionId)
                                    // RIGHT_COLUMN picks the last column. Example: with 3 columns
                                    // the index is 2; LEFT_COLUMN always uses 0.
                                    var columnIndex = (
                                        if (openLocation === OpenLocation.RIGHT_COLUMN) columnCount - 1
                                        else 0
                                    )

                                    val worksheetSection =
                                        worksheet.columns[columnIndex].rows[0].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        OpenLocation.NEW_COLUMN -> {
                            // Create a new column and add the new worksheet section to it
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    // The new column goes after the existing ones, subject to the
                                    // three-column limit in addWorksheetSection.
                                    val columnIndex = getNumberOfWorksheetColumns(targetWorksheetSectionId)
                                    addWorksheetSection(worksheet, columnIndex, 0, worksheetSettings)
                                }
                            }
                        }
                        OpenLocation.NEW_TAB -> {
                            // The new worksheet goes right after the selected one.
                            addWorksheet(settings = worksheetSettings, animate = true, linkSet = linkSet)
                        }
                        OpenLocation.SPLIT_WORKSHEET -> {
                            // Add a worksheet section in the bottom row of the target column
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    // Unlike the resource route, the link set is passed through to
                                    // the new section here.
                                    addWorksheetSection(
                                        worksheet,
                                        columnIndex,
                                        1,
                                        worksheetSettings,
                                        linkSet
                                    )
                                    splitterPositionUpdated(worksheet.id)
                                }
                            }
                        }
                        OpenLocation.REPLACE_SECTION_ONE -> {
                            // Navigate to top (first) section within the column that contains the target worksheet section
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    // First tile of the column, whatever the target's own row is.
                                    val worksheetSection = worksheet.columns[columnIndex].rows[0].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        OpenLocation.REPLACE_SECTION_TWO -> {
                            // Navigate to bottom (second) section within the column that contains the target worksheet section
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    // Second tile of the column, whatever the target's own row is.
                                    val worksheetSection = worksheet.columns[columnIndex].rows[1].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        // The section is looked up in this order: the target section if it still
                        // exists, then a section of the type derived from the panel kind, then a
                        // section similar to the settings. If none is found, new content is added
                        // and flagged as restored whenever history is not being updated.
                        OpenLocation.SIMILAR -> {
                            // Navigate to an existing section that shows the same panel type
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            val panelKind = request.panelKind
                            var worksheetSectionId: String? = null
                            if (targetWorksheetSectionId != null && getWorksheetSectionForId(targetWorksheetSectionId) != null) {
                                // Currently navigating within an existing section
                                worksheetSectionId = targetWorksheetSectionId
                            } else if (panelKind != null) {
                                // The derived type may be null. In that case no section is
                                // searched for and new content is added.
                                val (logos4Type, optionalGuideType) =
                                    Logos4AppCommandUtility.getLogos4TypeFromReadingPanelKind(panelKind)
                                if (logos4Type != null) {
                                    val worksheetSection = findSimilarWorksheetSectionOfType(logos4Type, optionalGuideType)
                                    worksheetSectionId = worksheetSection?.id
                                }
                            } else {
                                val worksheetSection = findSimilarWorksheetSection(worksheetSettings)
                                worksheetSectionId = worksheetSection?.id
                            }
                            if (worksheetSectionId != null) {
                                navigateToReadingFeature(
                                    worksheetSettings,
                                    worksheetSectionId,
                                    updateHistoryAndLinkset,
                                    linkSet
                                )
                            } else {
                                if (modePolicy.replacesCurrentSectionOnAdd) {
                                    addSection(worksheetSettings, true, linkSet, !updateHistoryAndLinkset)
                                } else {
                                    addWorksheet(
                                        settings = worksheetSettings,
                                        animate = true,
                                        linkSet = linkSet,
                                        restoredFromPanelHistory = !updateHistoryAndLinkset
                                    )
                                }
                            }
                        }
                        else -> {
                            // Other locations go through navigateToReadingFeature, which adds
                            // content when the target section is absent.
                            navigateToReadingFeature(
                                worksheetSettings,
                                request.targetWorksheetSectionId,
                                updateHistoryAndLinkset,
                                linkSet = linkSet
                            )
                        }
                    }
                }
            } else if (request.panelKind != null) {
                // TODO: Handle PanelKind
                Log.i("WorkspaceManager", "Unhandled feature: ${request.panelKind}")
            } else {
                // Without a panel kind or settings, the URI is tried as a resource URI first. Only
                // if that fails is it tried as a reference URI.
                val resourceUri = LogosResUri.tryCreate(request.requestUri)
                val logosRefUri = LogosRefUri.tryCreate(request.requestUri)
                if (resourceUri == null) {
                    // Attempt to navigate to a passage reference
                    val reference = logosRefUri?.reference
                    if (reference != null) {
                        navigateToReference(reference)
                    } else {
                        Log.e("WorkspaceManager", "Unable to navigate to: ${request.requestUri}")
                        // Unable to navigate to the supplied url
                        // TODO: Show UI error or just fire off an analytics event?
                    }
                } else {
                    // Open a resource and navigate to a position if the url is a resource url
                    val logosId = resourceUri.resourceId
                    // The resource id is normalized before use, and the normalized id replaces Id
                    // among the query parameters.
                    val resourceId = libraryCatalog.normalizeResourceId(logosId)
                    val queryParameters = Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(resourceUri)!!
                    queryParameters["Id"] = resourceId
                    navigateToResource(
                        resourceId,
                        queryParameters,
                        request.targetWorksheetSectionId,
                        updateHistoryAndLinkset,
                        linkSet = linkSet
                    )
                }
            }
        }
    }

    /**
     * Preference key layout: everything for a workspace sits under Mobile/Workspace/ followed by
     * its id, with section settings, panel history, selected worksheet, last-accessed and selected
     * index under sub-paths. Example: workspace id abc gives Mobile/Workspace/abc/SelectedIndex.
     */
    companion object {
        val defaultLinkSet: LinkSetValue = LinkSetValue.A
        const val TAG: String = "WorkspaceManager"
        /**
         * The horizontal value is derived as one minus the default, so both stay 0.5 while the
         * default is 0.5.
         */
        const val DEFAULT_SPLITTER_POSITION = 0.5f

        const val HORIZONTAL_SPLITTER_POSITION = 1f - DEFAULT_SPLITTER_POSITION
        private const val WORKSPACE_PREFS_KEY = "Mobile/Workspace/"
        private const val WORKSHEET_SNAPSHOT_KEY_PREFIX = "WorkspaceManager:Worksheet:"
        /**
         * The same text is read literally in currentWorkspace. getRecentWorkspaces skips this key
         * when it lists saved workspaces.
         */
        private const val LAST_USED_WORKSPACE_PREFS_KEY = "${WORKSPACE_PREFS_KEY}LastUsed"

        private val splitScreenInsightsPanels =
            arrayOf("ResourcesPanel1NS", "SelectionPanel1NS")

        private fun getWorkspacePreferenceCategoryKey(workspaceId: String): String =
            WORKSPACE_PREFS_KEY + workspaceId

        private fun getWorksheetSectionPanelHistoryPreferenceCategoryKey(
            workspaceId: String,
            worksheetSectionId: String
        ): String = getWorkspacePreferenceCategoryKey(workspaceId) +
                "/WorksheetSection/" + worksheetSectionId + "/PanelHistory"

        fun getWorksheetSettingsKey(
            workspaceId: String,
            worksheetSectionId: String
        ): String =
            getWorkspacePreferenceCategoryKey(workspaceId) +
                    "/WorksheetSection/" + worksheetSectionId + "/Settings"

        private fun getWorkspaceSelectedWorksheetIdKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) +
                    "/SelectedWorksheetId"

        private fun getWorkspaceLastAccessedKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) + "/LastAccessed"

        private fun getWorkspacePreferenceSelectedIndexKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) + "/SelectedIndex"

        /**
         * Reads the stored selected index for the given id and defaults to 0 when none is stored.
         */
        private fun getIndexForWorkspaceId(context: Context, worksheetId: String): Int {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getInt(getWorkspacePreferenceSelectedIndexKey(worksheetId), 0)
        }

        /**
         * Returns an empty string when no timestamp is stored.
         */
        private fun getLastAccessedForWorkspaceId(context: Context, workspaceId: String): String {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getString(getWorkspaceLastAccessedKey(workspaceId), "").orEmpty()
        }

        /**
         * Snapshot keys use their own prefix, so they are not picked up by getRecentWorkspaces.
         */
        fun getWorksheetSnapshotPreferenceKey(workspaceId: String): String =
            WORKSHEET_SNAPSHOT_KEY_PREFIX + workspaceId

        /**
         * One full-width column holding one full-height tile with the given section.
         */
        internal fun createSingleWorksheetFromSection(section: WorksheetSection): Worksheet {
            return Worksheet(
                mutableListOf(
                    WorksheetColumn(
                        mutableListOf(
                            WorksheetTile(
                                mutableListOf(section),
                                1f
                            )
                        ),
                        1f
                    )
                )
            )
        }

        /**
         * Random UUID string, used for workspace and section ids.
         */
        fun createId(): String = UUID.randomUUID().toString()

        /**
         * The settings string is the saved form of a resource command for the resource and
         * optional reference. The link set is stored as given.
         */
        fun createSection(resourceId: String, reference: String? = null, linkSet: String?=null): WorksheetSection {
            val command = ResourcePanelUtility.createLogos4AppCommand(
                resourceId,
                null,
                reference
            )
            return WorksheetSection(createId(), command.toString(), linkSet)
        }

        /**
         * Section with the Empty type and a fresh id; isEmpty checks treat it as free for reuse.
         */
        internal fun createEmptySection(): WorksheetSection {
            val parametersDictionary = ParametersDictionary()
            parametersDictionary[""] = "Empty"
            return WorksheetSection(createId(), parametersDictionary.toString())
        }
    }

    /**
     * Keeps the six most recent saved workspaces by lastAccessed and deletes the rest. Example:
     * eight recent workspaces lose the two least recent. Normal workspaces are filtered out of
     * getRecentWorkspaces, so they are never deleted here.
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

    /**
     * A half-height bottom keyboard panel with no insights data. updateWorksheetPanel compares
     * only alignments, so a section that already has a bottom-aligned panel keeps it.
     */
    override fun openKeyboardPanel(worksheetSectionId: String) {
        val worksheetPanel = WorksheetPanel(
            WorksheetPanelKind.KEYBOARD,
            0.5f,
            WorksheetPanelAlignment.BOTTOM_PANEL,
            null
        )
        updateWorksheetPanel(worksheetSectionId, worksheetPanel)
    }

    /**
     * Only a keyboard panel is closed; insights panels are left alone.
     */
    override fun closeKeyboardPanel(worksheetSectionId: String) {
        val section = getWorksheetSectionForId(worksheetSectionId)
        if (section?.worksheetPanel?.kind == WorksheetPanelKind.KEYBOARD) {
            updateWorksheetPanel(worksheetSectionId, null)
        }
    }

    /**
     * Modes without the editor just add the first settings. Otherwise a new workspace is built:
     * two settings with a split become one worksheet, stacked as two rows or, with
     * splitHorizontal, as two side-by-side columns. Any other list gives one worksheet per entry.
     * Linking sets every section to the default link set. The workspace is added asynchronously
     * and the editor screen is opened.
     */
    @SuppressLint("SimpleDateFormat")
    override fun showInWorkspaceEditor(
        settingsList: List<ParametersDictionary>,
        link: Boolean,
        splitWorksheet: Boolean,
        splitHorizontal: Boolean
    ) {
        screenNavigator.selectTab(Tab.READ)
        if (!modePolicy.supportsWorkspaceEditor) {
            settingsList.firstOrNull()?.let { settings ->
                addSection(settings.toString())
            }
            return
        }

        val worksheets = mutableListOf<Worksheet>()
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

        if (link) {
            worksheets.forEach {
                for (worksheetSection in it.sections) {
                    worksheetSection.linkSet = defaultLinkSet.value
                }
            }
        }

        // ISO-like UTC timestamp with a literal Z suffix; the format has no zone handling of its
        // own, so the zone is set explicitly.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val timeStamp = sdf.format(Date())
        // New id, empty title and first worksheet selected.
        val workspace = Workspace(createId(), "", 0, worksheets, timeStamp)
        addWorkspace(workspace)
        screenNavigator.navigate(WorkspaceEditorScreen())
    }

    /**
     * Clears per-worksheet observers, because their ids belong to the outgoing workspace. The
     * outgoing workspace is saved while it is still current, then the new one is normalized, made
     * current and announced with onChanged. Its id is stored as last used, and it is stamped and
     * saved.
     */
    override suspend fun openWorkspace(workspace: Workspace) {
        screenNavigator.selectTab(Tab.READ)
        worksheetObservers.clear()
        saveWorkspace(currentWorkspace)
        val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
        workspaceModel = normalizedWorkspace
        dispatchWorkspaceChange(normalizedWorkspace)
        saveLastWorkspacePreference(normalizedWorkspace.id)
        workspaceModel?.setLastAccessed()
        saveWorkspace(normalizedWorkspace)
    }

    /**
     * Opens a workspace with one worksheet holding a single Empty section, using the kind from the
     * app mode setting.
     */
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

    /**
     * Modes that replace the current section simply add. Otherwise, a worksheet with a section
     * matching by Id and type is selected and that section becomes active, with its settings left
     * as they were. With no match, a new worksheet is added.
     */
    override fun openWorksheetSection(settings: String) {
        screenNavigator.selectTab(Tab.READ)
        _resourceOpened.tryEmit(Unit)
        if (modePolicy.replacesCurrentSectionOnAdd) {
            addSection(settings)
            return
        }
        val worksheetIndex = getWorksheetIndex(settings)
        if (worksheetIndex == -1) {
            addWorksheet(settings = settings)
        } else {
            findWorksheetSection(worksheetIndex, settings)?.let {
                activePanelManager.setActivePanel(it)
            }
            navigateToWorksheetIndex(worksheetIndex)
        }
    }

    /**
     * Like openWorksheetSection, except that a match has its settings overwritten with the new
     * ones. Without a match, an empty section in the selected worksheet is reused before a new
     * worksheet is added.
     */
    override suspend fun updateOpenWorksheetSection(settings: String) {
        screenNavigator.selectTab(Tab.READ)
        if (modePolicy.replacesCurrentSectionOnAdd) {
            addSection(settings)
            return
        }
        val worksheetIndex = getWorksheetIndexUpdateSettings(settings)
        if (worksheetIndex == -1) {
            if (worksheetContainsEmptySection(selectedIndex)) {
                addSection(settings)
            } else {
                addWorksheet(settings = settings)
            }
        } else {
            navigateToWorksheetIndex(worksheetIndex)
        }
    }

    /**
     * Fire-and-forget form for callers that cannot suspend.
     */
    override fun updateOpenWorksheetSectionAsync(settings: String) {
        coroutineScope.launch { updateOpenWorksheetSection(settings) }
    }

    /**
     * Removes the column and spreads its width evenly over the remaining columns. Example: widths
     * 0.5, 0.25 and 0.25, removing the first, leave two columns of 0.5. Removing the only column
     * leaves an empty list, and the loop never divides.
     */
    private fun removeWorksheetColumn(worksheet: Worksheet, columnIndex: Int) {
        val workspace = currentWorkspace
        val removedColumnWidth = worksheet.columns[columnIndex].columnPercent
        worksheet.columns.removeAt(columnIndex)
        // Spread the removed column's width evenly over the remaining columns.
        worksheet.columns.forEach {
            it.columnPercent += (removedColumnWidth / worksheet.columns.size)
        }
        coroutineScope.launch {
            saveWorkspace(workspace)
            dispatchWorksheetColumnOnRemoved(worksheet.id, columnIndex)
        }
    }

    /**
     * Sends the removed column's index to the worksheet's observers on the scope.
     */
    private fun dispatchWorksheetColumnOnRemoved(worksheetId: String, columnIndex: Int) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onColumnRemoved(columnIndex)
            }
        }
    }

    /**
     * Places a new section at the given column and row. Columns must be in 0..size and below
     * WORKSHEET_COLUMN_COUNT, rows below WORKSHEET_ROW_COUNT; otherwise it logs and returns. An
     * existing row is replaced, a missing row is inserted with both halves at 0.5, and a missing
     * column is inserted with all widths equalized. The new section becomes active before the save
     * and dispatch are launched.
     */
    private fun addWorksheetSection(
        worksheet: Worksheet,
        columnIndex: Int,
        rowIndex: Int,
        settings: String,
        linkSet: LinkSetValue? = null)
    {
        if (columnIndex < 0 || columnIndex > worksheet.columns.size || columnIndex >= WORKSHEET_COLUMN_COUNT) {
            Log.e(TAG, "Column index: $columnIndex not valid. Columns size: ${worksheet.columns.size}")
            return
        }

        if (rowIndex < 0 || rowIndex >= WORKSHEET_ROW_COUNT) {
            Log.e(TAG, "Section index: $rowIndex not valid.")
            return
        }

        val currentWorkspace = currentWorkspace
        // Create and set a general-purpose new section settings using the passed in value.
        val newSection = WorksheetSection(id = createId(), settings = settings, linkSet = linkSet?.value)
        // The new tile starts at half height; for a brand-new column it is raised to full height
        // below.
        val newSectionValue = WorksheetTile(mutableListOf(newSection), WORKSHEET_ROW_PERCENT_HALF)

        if (worksheet.columns.getOrNull(columnIndex) != null) {
            // If a column exists at the specific column index provided, we need to determine if a row
            // exists at the specific row index provided.

            if (worksheet.columns[columnIndex].rows.getOrNull(rowIndex) != null) {
                // If a row exists within this column at the specific row index provided, we need to replace
                // that row.
                worksheet.columns[columnIndex].rows.removeAt(rowIndex)
                // Replacing a row keeps the column's row count, so the other tile's height is
                // unchanged.
                worksheet.columns[columnIndex].rows.add(rowIndex, newSectionValue)
            } else {
                // If a row does not exist within this column at the specific row index provided, we need to
                // add a new row and also ensure the correct rowPercent are set.

                // Insert the new row at the specific index provided.
                worksheet.columns[columnIndex].rows.add(rowIndex, newSectionValue)

                // As the new tile and section have been added for a new row, ensure that the correct
                // vertical layouts are configured.
                worksheet.columns[columnIndex].rows[0].rowPercent = WORKSHEET_ROW_PERCENT_HALF
                // Example: a column with one full-height tile gets a second tile at row 1, and
                // both end at 0.5.
                worksheet.columns[columnIndex].rows[rowIndex].rowPercent = WORKSHEET_ROW_PERCENT_HALF
            }
        } else {
            // A column does not exist at the specific column index provided. Add a new column and set
            // the correct column percent accordingly.
            newSectionValue.rowPercent = WORKSHEET_COLUMN_PERCENT_FULL
            val newColumn = WorksheetColumn(mutableListOf(newSectionValue), WORKSHEET_COLUMN_PERCENT_FULL)
            worksheet.columns.add(columnIndex, newColumn)

            // Set the correct column widths.
            val equalColumnWidth = WORKSHEET_COLUMN_PERCENT_FULL / worksheet.columns.size
            // Example: adding a third column to two leaves every column at one third of the width.
            worksheet.columns.forEachIndexed { _, worksheetColumn -> worksheetColumn.columnPercent = equalColumnWidth }
        }

        // The new section becomes the active panel before observers hear about it.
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
        val sections = worksheets
            .flatMap { it.sections }

        for (worksheetSection in sections) {
            val isValid = worksheetSectionValidator.validate(worksheetSection.settings)
            if (!isValid) {
                // Each invalid section is reported as a warning, and its settings are replaced by
                // Empty settings rather than the section being removed.
                crashReportManager.reportWarning("Invalid worksheet section with settings: ${worksheetSection.settings}")
                worksheetSection.settings = emptySectionSettings()
                // If the blanked section is active, it is re-set so the active panel manager sees
                // the new settings.
                if (activePanelManager.activePanel.value == worksheetSection.id) {
                    activePanelManager.setActivePanel(worksheetSection)
                }
            }
        }

        return this
    }

    /**
     * Finds the section's worksheet and deletes any captured photo file named in its settings. It
     * then removes just that tile when the worksheet has other sections, or the whole worksheet
     * when this was its only section.
     */
    override fun removeWorksheetSection(section: WorksheetSection) {
        currentWorkspace.worksheets.forEachIndexed { worksheetIndex, worksheet ->
            val sections = worksheet.columns.flatMap { column -> column.rows.flatMap { it.sections } }
            if (sections.isEmpty()) return@forEachIndexed

            val foundSection = sections.find { it.id == section.id }
            if (foundSection != null) {
                // The global index lookups find the same section, since section ids are searched
                // across all worksheets.
                val worksheetColumnIndex = getColumnIndexForSectionId(section.id)
                val worksheetRowIndex = getRowIndexForSectionId(section.id)

                deletePhoto(section.settings)

                if (sections.size > 1) {
                    removeWorksheetRow(worksheetIndex, worksheetColumnIndex, worksheetRowIndex)
                } else {
                    removeWorksheet(worksheetIndex)
                }
                return
            }
        }
    }

    /**
     * Changes the link set only when a non-null value that differs is given, so null never clears
     * it. New settings refresh the active panel, and close an insights panel when the new settings
     * are not a resource. The workspace is saved only if something changed, and no worksheet
     * observer is notified here.
     */
    override fun updateWorksheetSectionSettings(
        worksheetSectionId: String,
        settings: String,
        linkSet: LinkSetValue?)
    {
        var updated = false

        val section = getWorksheetSectionForId(worksheetSectionId) ?: return

        if (linkSet != null && linkSet.value != section.linkSet) {
            section.linkSet = linkSet.value
            updated = true
        }

        if (section.settings != settings) {
            section.settings = settings
            updated = true
            if (activePanelManager.activePanel.value == section.id) {
                activePanelManager.setActivePanel(section)
            }
            if (section.isInsightsOpen() && !section.getContainsResource()) {
                closeInsightsPanel(section.id)
            }
        }
        if (updated) saveCurrentWorkspace()
    }

    /**
     * Opens the picker and replaces the section's content with the result. Strings, parameter
     * dictionaries and app commands are accepted; any other result, including null, is ignored.
     */
    override fun changeResource(worksheetSectionId: String) {
        screenNavigator.navigateForResult<Any?>(WorksheetPickerScreen()) { result ->
            val resultString = when (result) {
                is String -> result
                is ParametersDictionary -> result.toString()
                is AppCommand -> result.save().toString()
                else -> null
            }
            resultString?.let {
                replaceWorksheetSection(
                    worksheetSectionId,
                    markAiAssistantAsReadTab(it),
                )
            }
        }
    }

    /**
     * Study assistant settings are rewritten with the read-tab flag set; any other settings are
     * returned unchanged.
     */
    private fun markAiAssistantAsReadTab(settings: String): String {
        val parameters = ParametersDictionary(settings)
        return if (parameters[""] == "StudyAssistant") {
            AiAssistantPanelArguments.create(parameters)
                .copy(isInReadTab = true)
                .toParametersDictionary()
                .toString()
        } else settings
    }

    /**
     * Converts the reading feature arguments into settings. If they cannot be converted, only an
     * error is logged.
     */
    override fun updateAndGoToSection(
        worksheetSection: WorksheetSection,
        readingFeatureArguments: ReadingFeatureArguments,
        updateHistoryAndLinkset: Boolean,
        linkSet: LinkSetValue?)
    {
        worksheetSettingsMapper.worksheetSettingsFromReadingFeatureArguments(readingFeatureArguments)?.let {
            updateAndGoToSection(worksheetSection, it, updateHistoryAndLinkset, linkSet)
        } ?: Log.e(TAG, "Could not go to $readingFeatureArguments")
    }

    /**
     * Updates the section, makes it active, notifies its worksheet's observers of a section change
     * and a link set change, then selects that worksheet. A section that is in no worksheet gets
     * only the settings update.
     */
    override fun updateAndGoToSection(
        worksheetSection: WorksheetSection,
        settings: String,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue?)
    {
        screenNavigator.selectTab(Tab.READ)

        updateWorksheetSectionSettings(worksheetSection.id, settings, linkSet)

        getWorksheetForSectionId(worksheetSection.id)?.let { worksheet ->
            activePanelManager.setActivePanel(worksheetSection)
            dispatchWorksheetSectionOnChanged(worksheet.id, worksheetSection, updateHistoryAndLinkset)
            dispatchWorksheetSectionLinkSetChanged(worksheet.id)
            navigateToWorksheetIndex(currentWorkspace.worksheets.indexOf(worksheet))
        }
    }

    /**
     * Reacts only when the display's small-screen state differs from the cached one. The workspace
     * is then reshaped, normalized, saved, made current and announced with onChanged. A null
     * transition means no reshape was needed.
     */
    override fun ensureWorkspaceCompatibility() {
        val newScreenSize = display.isSmall()
        val sizeChanged = isScreenSizeSmall != newScreenSize
        if (sizeChanged) {
            isScreenSizeSmall = newScreenSize
            Log.d(TAG, "Screen size changed, update workspace.")
            val workspace = when {
                isScreenSizeSmall -> transitionToCompact()
                else -> transitionToLarge()
            }
            workspace?.let { updatedWorkspace ->
                val recentWorkspace = normalizeWorkspaceForMode(updatedWorkspace)
                coroutineScope.launch {
                    saveWorkspace(recentWorkspace)
                    workspaceModel = recentWorkspace
                    dispatchWorkspaceChange(recentWorkspace)
                }
            } ?: Log.d(TAG, "Workspace was already compatible.")
        }
    }

    /**
     * The open ids are collected on the calling thread before the clear moves to the IO
     * dispatcher; a failure only produces a warning.
     */
    private fun clearOldPanelHistoryLists() {
        val openPanelIds = sections.map { it.id }
        coroutineScope.launch(Dispatchers.IO) {
            historyRepository.clearPanelHistoryLists(openPanelIds)
                .onFailure {
                    CrashUtility.reportWarning(TAG, "Unable to clear closed panel history lists: ${it.message}")
                }
        }
    }

    /**
     * Transforms the current [Workspace] into a normal workspace.
     */
    private fun transitionToNormal(): Workspace {
        // The preferred Bible resource is passed to the transition.
        return currentWorkspace.transitionToNormal(
            keyLinkManager.getPreferredBibleResourceId(),
        )
    }

    /**
     * Transforms the current [Workspace] into an advanced workspace, optionally based on the most
     * recently used advanced [Workspace].
     */
    private suspend fun transitionToAdvanced(restoreRecentWorkspace: Boolean): Workspace? {
        val currentWorkspace = currentWorkspace

        if (currentWorkspace.workspaceKind != WorkspaceKind.NORMAL) {
            return transitionToLarge()
        }

        val preferredTransitionWorkspace = if (restoreRecentWorkspace) {
            mostRecentAdvancedWorkspace(getRecentWorkspaces())
        } else {
            null
        }

        return currentWorkspace.transitionToAdvanced(
            keyLinkManager.getPreferredBibleResourceId(),
            preferredTransitionWorkspace,
        )
    }

    /**
     * Records the worksheet's sections as recently closed first. If the replace call returns a
     * worksheet, that worksheet stays in place with new content, and observers get a layout change
     * and onContentReplaced. If it returns null, the worksheet is removed and onRemoved carries
     * its index.
     */
    override fun removeWorksheet(index: Int) {
        val workspace = currentWorkspace

        addToRecentlyClosed(workspace.worksheets[index].sections)

        val worksheet = workspace.replaceFinalWorksheetWithPreferredBible(
            index,
            keyLinkManager.getPreferredBibleResourceId(),
            isNormalMode()
        )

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

    /**
     * Records the tile's sections as recently closed, then removes the tile. An emptied column is
     * removed entirely; otherwise the first remaining tile takes the full height. Example: rows a
     * and b, removing a, leave b at 1.0.
     */
    fun removeWorksheetRow(worksheetIndex: Int, columnIndex: Int, rowIndex: Int) {
        val workspace = currentWorkspace
        val targetWorksheet = workspace.worksheets[worksheetIndex]
        val targetColumn = targetWorksheet.columns[columnIndex]

        addToRecentlyClosed(targetColumn.rows[rowIndex].sections)

        targetColumn.rows[rowIndex].sections.removeAt(0)
        targetColumn.rows.removeAt(rowIndex)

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
        // Each section is recorded separately; empty sections are skipped.
        sections.forEach(::addToRecentlyClosed)
    }

    /**
     * Adds a single [WorksheetSection] to the recently closed history.
     */
    private fun addToRecentlyClosed(section: WorksheetSection) {
        // Empty sections are not worth reopening, so they are never recorded.
        if (section.isEmpty()) {
            return
        }

        val sectionParameters = ParametersDictionary(section.settings)
        // A resource id is stored only for resource panels.
        val resourceId: String? =
            if (sectionParameters[""] == "Resource") {
                sectionParameters["Id"] as String?
            } else {
                null
            }

        // The write happens on the IO dispatcher, and a failure only produces a warning.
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
        // An out-of-range index or a worksheet without empty sections gives false.
        val worksheet = currentWorkspace.worksheets.getOrNull(index)
        if (worksheet?.sections?.any { section -> section.isEmpty() } == true) {
            return true
        }
        return false
    }

    /**
     * Removes every section whose Id or ReadingPlanId equals the document id. The matches are
     * collected first so the removals do not disturb the search, and the count is returned.
     */
    override fun removeWorksheetSectionsWithDocumentId(documentId: String): Int {
        val sectionsToRemove = findWorksheetSections { section ->
            val settings = ParametersDictionary(section.settings)
            documentId == settings["Id"] || documentId == settings["ReadingPlanId"]
        }

        sectionsToRemove.forEach { removeWorksheetSection(it) }

        return sectionsToRemove.size
    }

    /**
     * Points every section with the removed Id at the replacement, whatever its panel type. The
     * workspace is saved once, then each changed section's worksheet observers are notified.
     * Returns how many sections changed.
     */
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

        saveCurrentWorkspace()

        matchingSections.forEach { section -> worksheetSectionUpdated(section) }

        return matchingSections.size
    }

    /**
     * Moving a worksheet to its own position, or an index outside the list, changes nothing. The
     * swap is in place, and observers are told before the save is launched.
     */
    override fun swapWorksheetPositions(fromPosition: Int, toPosition: Int) {
        val workspace: Workspace = currentWorkspace

        if (fromPosition == toPosition) {
            // Ignore moving an item to its current position
            return
        }

        if (fromPosition < 0 ||
            fromPosition >= workspace.worksheets.size ||
            toPosition < 0 ||
            toPosition >= workspace.worksheets.size
        ) {
            Log.w(TAG, "Ignoring invalid worksheet swap request: from=$fromPosition to=$toPosition")
            return
        }

        Collections.swap(workspace.worksheets, fromPosition, toPosition)
        dispatchWorksheetsOnSwapped(fromPosition, toPosition)

        coroutineScope.launch {
            saveWorkspace(workspace)
        }
    }

    /**
     * Both sections must head tiles in the same worksheet as the source section; a target in
     * another worksheet or a missing section makes the method return. The two tiles exchange their
     * section lists' contents, tile heights stay where they are, observers are notified and a save
     * is launched.
     */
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
        fromSectionWorksheet.columns[fromColumnIndex]
            .rows[fromRowIndex]
            .sections.add(toSection!!)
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
            val workspace = currentWorkspace
            saveWorkspace(workspace)
        }
    }

    /**
     * A null link set clears the section's link set. The follow-only flag is written as given. The
     * workspace is saved before the owning worksheet's observers are told.
     */
    override fun updateWorksheetSectionLinkSet(worksheetSectionId: String, linkSet: LinkSetValue?, linkSetFollowOnly: Boolean?) {

        //Get this pane
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val changedWorksheetSection = worksheetSection

        //Give it the right values
        changedWorksheetSection.linkSet = linkSet?.value
        changedWorksheetSection.setFollowsOnly(linkSetFollowOnly)

        coroutineScope.launch {
            //Save the workspace
            saveWorkspace(currentWorkspace)

            //Notify about the worksheet that holds the changed section
            val rootWorksheet = getWorksheetForSectionId(worksheetSectionId)
            rootWorksheet?.id?.let { dispatchWorksheetSectionLinkSetChanged(it) }
        }
    }

    /***
     * Load a workspace from the pane settings stored by the legacy ReadActivity.
     * @return the loaded workspace, or null if no first pane resource is stored
     */
    private fun loadLegacyWorkspace(): Workspace? {
        val context = ApplicationUtility.getApplicationContext()

        // Pull the following stored settings from ReadActivity. Each one won't be present if it has
        // not been set yet.
        val sharedPreferences = context
            .getSharedPreferences("com.solvolio.commonlogos.ReadActivity", Context.MODE_PRIVATE)
        val sharedPreferencesDefault = PreferenceManager.getDefaultSharedPreferences(context)
        val linkPanesForAllPanes = sharedPreferencesDefault.getBoolean(
            "LINK_PANELS", productConfiguration.isPanelLinkingOnByDefault
        )

        // If the first pane is not present, give up.
        val firstPaneResourceId = sharedPreferences.getString("FirstPaneResourceId", null)
        val firstPaneReference = sharedPreferences.getString("FirstPaneReference", null)
        val secondPaneResourceId = sharedPreferences.getString("SecondPaneResourceId", null)
        val secondPaneReference = sharedPreferences.getString("SecondPaneReference", null)

        if (firstPaneResourceId == null) return null

        // Populate the first tile.
        val tiles = ArrayList<WorksheetTile>().apply {
            val sections = mutableListOf(Companion.createSection(firstPaneResourceId, firstPaneReference))
            add(WorksheetTile(sections, 1.0f))

            if (secondPaneResourceId != null) {
                // If the second pane is present, show it below the first pane.
                val sections = mutableListOf(Companion.createSection(secondPaneResourceId, secondPaneReference))
                add(WorksheetTile(sections, 0.5f))
                get(0).rowPercent = 0.5f
            }

            if (linkPanesForAllPanes) {
                // Link all panes to the default link set.
                forEach { tile ->
                    tile.sections.forEach { section ->
                        section.linkSet = defaultLinkSet.value
                    }
                }
            }
        }

        val columns = mutableListOf(WorksheetColumn(tiles, 1.0f))

        val worksheetArray = arrayOf(Worksheet(columns))

        return Workspace(
            createId(),
            productConfiguration.productName,
            0,
            ArrayList(worksheetArray.asList()),
            null
        )
    }

    /**
     * Upgrade each recent workspace if necessary and save the ones that were upgraded.
     */
    private suspend fun upgradeSavedWorkspacesIfNecessary() {

        getRecentWorkspaces().forEach { workspace ->
            if (workspace.upgradeIfNecessary()) {
                Log.i(
                    "WorkspaceManager",
                    "Save model " + workspace.id + " after upgrading"
                )
                saveWorkspace(workspace)
            }
        }
    }

    /**
     * Returns null in modes without similar-section support or for settings without a type.
     * Resource settings match the first section whose Id is exactly equal: case-sensitive, no
     * normalization, any panel type. Other types match by type and TemplateName.
     */
    override fun findSimilarResourceWorksheetSection(settings: String): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) return null
        val settingsDictionary = ParametersDictionary(settings)
        val type = settingsDictionary[""] ?: return null

        if (type == "Resource") {
            val id = settingsDictionary["Id"]
            for (worksheet in currentWorkspace.worksheets)
                for (column in worksheet.columns)
                    for (row in column.rows)
                        for (section in row.sections)
                            if (ParametersDictionary(section.settings)["Id"].equals(id, ignoreCase = false))
                                return section
        } else {
            val findSimilarWorksheetSectionOfType = findSimilarWorksheetSectionOfType(
                type, settingsDictionary["TemplateName"]
            )
            if (findSimilarWorksheetSectionOfType != null) return findSimilarWorksheetSectionOfType
        }

        return null
    }

    /**
     * Returns the first section whose type equals the given type. A null guide type accepts any
     * template; otherwise TemplateName must match exactly.
     */
    override fun findSimilarWorksheetSectionOfType(type: String, optionalGuideType: String?): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) return null
        for (worksheet in currentWorkspace.worksheets) {
            for (column in worksheet.columns) {
                for (row in column.rows) {
                    for (section in row.sections) {
                        val sectionSettings = ParametersDictionary(section.settings)
                        if (sectionSettings[""].equals(type, ignoreCase = false) &&
                            (optionalGuideType == null || optionalGuideType.equals(sectionSettings["TemplateName"], ignoreCase = false))
                        )
                            return section
                    }
                }
            }
        }

        return null
    }

    /**
     * Returns the index of the first worksheet with a section of the same type and
     * CaptureFileLocation, or -1. Nullable equals treats two missing values as equal.
     */
    override fun getReferenceScannerWorksheetIndex(settings: String): Int {
        //See whether the workspace already includes a section with these settings
        //If so return the index
        val parameters = ParametersDictionary(settings)

        val type = parameters[""]
        val captureFileLocation = parameters["CaptureFileLocation"]

        currentWorkspace.worksheets.forEachIndexed { index, worksheet ->
            worksheet.columns.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        val worksheetSectionParameters = ParametersDictionary(worksheetSection.settings)

                        if (worksheetSectionParameters[""].equals(type, ignoreCase = false)
                            && worksheetSectionParameters["CaptureFileLocation"].equals(captureFileLocation, ignoreCase = false)) {
                            return index
                        }
                    }
                }
            }
        }

        //Otherwise, return -1 to indicate that the section wasn't found
        return -1
    }

    /**
     * Matches a section on Id, type and TemplateName, where a missing value matches only another
     * missing value. The first match has its settings overwritten, and its worksheet index is
     * returned; -1 means no match and no change.
     */
    override suspend fun getWorksheetIndexUpdateSettings(settings: String): Int {
        val parameters = ParametersDictionary(settings)

        var id = parameters["Id"]
        id?.let { id = libraryCatalog.normalizeResourceId(it) }
        val type = parameters[""]
        val templateName = parameters["TemplateName"]

        currentWorkspace.worksheets.forEachIndexed { index, worksheet ->
            worksheet.columns.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        val worksheetSectionParameters = ParametersDictionary(worksheetSection.settings)

                        val worksheetSectionSettingsId = worksheetSectionParameters["Id"]
                        val worksheetSectionSettingsType = worksheetSectionParameters[""]
                        val worksheetSectionSettingsTemplateName = worksheetSectionParameters["TemplateName"]
                        if (worksheetSectionSettingsId == id && worksheetSectionSettingsType == type && worksheetSectionSettingsTemplateName == templateName) {
                            //Update the worksheet section
                            updateWorksheetSettings(worksheetSection, settings)
                            return index
                        }
                    }
                }
            }
        }

        return -1
    }

    /**
     * Reuses an existing notes section only for settings whose NotesScreenHistory ends in NOTE and
     * that carry a NotesId. Example: history LIST,NOTE qualifies. The selected worksheet is
     * searched before all worksheets, and the first NotesTNG section found gets the settings.
     * Otherwise the notes open as a new section or worksheet.
     */
    override fun goToNotesWorksheet(settings: String) {
        //First look for an existing notes section that can show the note
        val notesSettings = ParametersDictionary(settings)

        val history =
            notesSettings["NotesScreenHistory"]?.split(",")
        val pageType = history?.last()
        val selectedNoteId = notesSettings["NotesId"]
        if (pageType != null && pageType == "NOTE" && selectedNoteId != null) {
             val workspace = currentWorkspace

            //get the selected worksheet
            val selectedWorksheet = workspace.worksheets.getOrNull(workspace.selectedIndex)
            selectedWorksheet?.columns?.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        if (checkSectionForNotesTool(worksheetSection, settings, workspace.selectedIndex)) {
                            return
                        }
                    }
                }
            }

            workspace.worksheets.forEachIndexed { index, worksheetValue ->
                worksheetValue.columns.forEach { column ->
                    column.rows.forEach { row ->
                        row.sections.forEach { worksheetSection ->
                            if (checkSectionForNotesTool(worksheetSection, settings, index)) {
                                return
                            }
                        }
                    }
                }
            }

        }

        //Otherwise, add a new notes section
        if (modePolicy.replacesCurrentSectionOnAdd) {
            addSection(settings, true)
        } else {
            addWorksheet(settings = settings)
        }
    }

    /**
     * Opens insights with a fresh default panel state.
     */
    override fun openInsightsPanel(worksheetSectionId: String) {
        openInsightsPanel(worksheetSectionId, InsightsPanel())
    }

    /**
     * The alignment depends on the column count of the section's worksheet; an unknown worksheet
     * counts as one column.
     */
    override fun openInsightsPanel(worksheetSectionId: String, insightsPanel: InsightsPanel) {

        val worksheet = getWorksheetForSectionId(worksheetSectionId)
        val worksheetColumnsCount = worksheet?.columns?.size ?: 1        
        val worksheetPanel = WorksheetPanel(
            kind = WorksheetPanelKind.INSIGHTS,
            heightPercent = 0.5f,
            alignment = worksheetPanelSize.calculateAlignment(worksheetColumnsCount),
            insightsPanel = insightsPanel
        )
        updateWorksheetPanel(worksheetSectionId, worksheetPanel)
    }

    /**
     * Does nothing when the section has no insights panel. Creates the expanded-sections holder on
     * first use and stores word-mode sections separately from every other mode, then saves.
     */
    override fun updateExpandedInsightsSections(
        worksheetSectionId: String,
        mode: InsightsMode,
        insightsSections: List<InsightsSection>
    ) {

        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

        // get existing sections
        var expandedInsightsSections = insightsPanel.expandedInsightsSections
        if (expandedInsightsSections == null) {
            expandedInsightsSections = ExpandedInsightsSections()
        }
        if (mode == InsightsMode.WORD) {
            expandedInsightsSections.expandedWordSections = insightsSections
        } else {
            expandedInsightsSections.expandedVerseSections = insightsSections
        }
        insightsPanel.expandedInsightsSections = expandedInsightsSections

        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    /**
     * Returns the stored list for word mode or for the other modes, or null when there is no
     * insights panel or nothing is stored.
     */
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

    /**
     * A value with neither card set is stored as null.
     */
    override fun updateMaximizedInsightsCards(
        worksheetSectionId: String,
        maximizedInsightsCards: MaximizedInsightsCards?
    ) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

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

    /**
     * Returns new mutable copies of the related-books and word-info maps, keyed by their insights
     * section, or null when neither is set.
     */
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

        return if (customResources.isEmpty()) null else customResources
    }

    /**
     * Each map is taken from the given map by its section, so a null map or missing entry clears
     * that map.
     */
    override fun updateInsightsCustomResources(
        worksheetSectionId: String,
        customResources: MutableMap<InsightsSection, MutableMap<String, String>>?
    ) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return

        insightsPanel.relatedBooksCustomResources = customResources?.get(InsightsSection.RELATED_BOOKS)
        insightsPanel.wordInfoCustomResources = customResources?.get(InsightsSection.WORD_INFO)

        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    /**
     * Closing goes through updateWorksheetPanel with null, which also skips marking the section
     * active.
     */
    override fun closeInsightsPanel(worksheetSectionId: String) {
        // close sets worksheet panel to null
        updateWorksheetPanel(worksheetSectionId, null)
    }

    /**
     * True only when the section exists and its attached panel carries insights data.
     */
    override fun hasInsightsPanel(worksheetSectionId: String): Boolean{
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return false
        val insightsPanel = worksheetSection.worksheetPanel?.insightsPanel ?: return false
        return true
    }

    /**
     * Opening a panel also makes the section active. The panel is stored and saved only when its
     * alignment differs from the current one: a bottom-aligned panel is not replaced by another
     * bottom-aligned panel. Closing works whenever the existing panel has a non-null alignment.
     * Observers hear of the change after the save.
     */
    private fun updateWorksheetPanel(worksheetSectionId: String, worksheetPanel: WorksheetPanel?) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return

        // mark the section as active (IF it's not coming from a close)
        if (worksheetPanel != null){
            activePanelManager.setActivePanel(worksheetSection)
        }

        // If the alignment type has changed then update setting
        val existingPanel = worksheetSection.worksheetPanel
        if (existingPanel?.alignment != worksheetPanel?.alignment) {
            worksheetSection.worksheetPanel = worksheetPanel

            coroutineScope.launch {
                saveWorkspace(currentWorkspace)
                // once the workspace is saved, dispatch the panel change
                val worksheet = getWorksheetForSectionId(worksheetSectionId)
                worksheet?.id?.let { dispatchInsightsPanelChanged(it) }
            }
        }
    }

    /**
     * Stores the height only when a panel is attached, but launches a save either way.
     */
    override fun updateWorksheetPanelHeight(worksheetSectionId: String, heightPercent: Float) {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        worksheetSection?.worksheetPanel?.let { panel ->
            panel.heightPercent = heightPercent
        }
        coroutineScope.launch {
            saveWorkspace(currentWorkspace)
        }
    }

    override fun getWorksheetPanelHeight(worksheetSectionId: String): Float? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        return worksheetSection?.worksheetPanel?.heightPercent
    }

    /**
     * A panel without a stored alignment gets one computed from the column count. It is kept in
     * memory only and written by the next save.
     */
    override fun getWorksheetPanelAlignment(worksheetSectionId: String): WorksheetPanelAlignment? {
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId)
        val worksheetPanel = worksheetSection?.worksheetPanel
        return if (worksheetPanel != null) {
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

    /**
     * Notifies the section's worksheet observers of a change treated as navigation; a section in
     * no worksheet is ignored.
     */
    fun worksheetSectionUpdated(section: WorksheetSection) {
        val worksheet = getWorksheetForSectionId(section.id)
        if (worksheet != null) {
            dispatchWorksheetSectionOnChanged(worksheet.id, section)
        }
    }

    /**
     * The observer is appended, so registering it twice means it is called twice.
     */
    override fun observeWorkspace(observer: WorkspaceObserver): Subscription {
        workspaceObservers.add(observer)
        return SubscriptionOfT<WorkspaceObserver>(workspaceObservers, observer)
    }

    override fun observeWorksheets(observer: WorksheetsObserver): Subscription {
        worksheetsObservers.add(observer)
        return SubscriptionOfT<WorksheetsObserver>(worksheetsObservers, observer)
    }

    /**
     * Dispatches on the settings type: resources, Logos 4 document kinds, and everything else by
     * type and template name. Returns null in modes without similar-section support.
     */
    override fun findSimilarWorksheetSection(settings: String): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) {
            return null
        }
        val parameters = ParametersDictionary(settings)
        val type = parameters[""] as String? ?: return null
        if (type == "Resource") {
            return findSimilarResourceWorksheetSection(settings)
        } else if (Logos4AppCommandUtility.LOGOS_4_DOCUMENT_KINDS.contains(type)) {
            return findSimilarDocumentWorksheetSection(settings)
        }
        return findSimilarWorksheetSectionOfType(type, parameters["TemplateName"] as String?)
    }

    /** Returns the first worksheet section with a document of the same id as the provided
     * settings. */
    fun findSimilarDocumentWorksheetSection(settings: String): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) {
            return null
        }
        val parameters = ParametersDictionary(settings)
        // Settings without an Id cannot match a document, so they return null. Any section type
        // with the same Id matches.
        val id = parameters["Id"] as String? ?: return null

        for (worksheet in currentWorkspace.worksheets) {
            for (column in worksheet.columns) {
                for (tile in column.rows) {
                    for (section in tile.sections) {
                        val sectionSettings = ParametersDictionary(section.settings)
                        val sectionId = sectionSettings["Id"] as String?
                        if (sectionId.equals(id, ignoreCase = false)) {
                            return section
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * -1 when no worksheet has a matching section.
     */
    override fun getWorksheetIndex(settings: String): Int {
        return getWorksheetIndexAndSection(settings)?.first ?: -1
    }

    /**
     * Worksheets are tried in order; the first worksheet with a section matching by Id and type
     * wins.
     */
    override fun getWorksheetIndexAndSection(settings: String): Pair<Int, WorksheetSection>? {
        for (index in 0 until currentWorkspace.worksheets.size) {
            val worksheetSection = findWorksheetSection(index, settings)
            if (worksheetSection != null) {
                return Pair(index, worksheetSection)
            }
        }
        return null
    }

    /**
     * No range check, so an invalid index throws.
     */
    override fun getWorksheet(index: Int): Worksheet {
        return currentWorkspace.worksheets[index]
    }

    /**
     * On a large display in landscape with a single column, the new Empty section goes in a new
     * column to the right. In every other case it goes in the second row of the section's own
     * column. Modes without split tiles do nothing.
     */
    override fun splitWorksheetSection(worksheetSectionId: String) {
        if (!modePolicy.supportsSplitTile) {
            return
        }

        val worksheet = getWorksheetForSectionId(worksheetSectionId)
        if (worksheet != null) {
            val context: Context = ApplicationUtility.getApplicationContext()
            var columnIndex = getColumnIndexForSectionId(worksheetSectionId)
            if (!ApplicationUtility.isLargeDisplay() || context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || worksheet.columns.size != 1) {
                addPendingWorksheetSection(worksheet, columnIndex, 1)
            } else {
                // Wide landscape layout
                columnIndex++
                addPendingWorksheetSection(worksheet, columnIndex, 0)
            }
        }
    }

    /**
     * Get the resource ID referenced in a panel
     * @param sectionId The WorksheetSection.id
     * @return The resource ID referenced by the panel, or null if either the worksheet or the panel wasn't found,
     * or no resource ID exists
     */
    override fun getResourceInSection(sectionId: String?): String? {
        return sectionId?.let {
            val worksheetSection = getWorksheetSectionForId(sectionId)
            // A missing section passes null settings to the dictionary, and the Id lookup then
            // decides the result.
            val settings = ParametersDictionary(worksheetSection?.settings)
            settings["Id"] as String?
        }
    }

    /**
     * -1 when the section is in no worksheet.
     */
    override fun getNumberOfWorksheetSections(sectionId: String): Int {
        return getWorksheetForSectionId(sectionId)?.sections?.size ?: -1
    }

    override fun getNumberOfWorksheetColumns(sectionId: String): Int {
        return getWorksheetForSectionId(sectionId)?.columns?.size ?: -1
    }

    /**
     * Gives each column two slots whether or not it has a second row. Example: in column 1, the
     * first tile is 2 and the second is 3. Returns null when the section is not found or its
     * worksheet is unknown.
     */
    override fun getSectionIndex(sectionId: String): Int? {
        return getWorksheetForSectionId(sectionId)?.columns?.let {
            var sectionIndex = 0
            for (column in it) {
                val id1 = column.rows.getOrNull(0)?.sections?.get(0)?.id
                if (id1 == sectionId) {
                    return sectionIndex
                }
                sectionIndex++
                val id2 = column.rows.getOrNull(1)?.sections?.get(0)?.id
                if (id2 == sectionId) {
                    return sectionIndex
                }
                sectionIndex++
            }
            return null
        }
    }

    /**
     * A section is shown when the editor is hidden and its worksheet is either selected or the one
     * currently being moved to.
     */
    override fun isWorksheetSectionShown(sectionId: String): Boolean {
        if (isWorkspaceEditorVisible) {
            // Worksheet isn't being shown because the Workspace Editor is currently visible
            return false
        }
        val worksheet = getWorksheetForSectionId(sectionId)
        val worksheetIndex = currentWorkspace.worksheets.indexOf(worksheet)
        if ((currentWorkspace.selectedIndex != worksheetIndex) && (movingToWorksheetIndex != worksheetIndex)) {
            // Worksheet isn't being shown
            return false
        }
        return true
    }

    /**
     * Sets screen history and id in the section's settings and saves it.
     * @param id To be added to the notes settings sections. If null or empty, then this will be ignored and the field left unchanged
     */
    override fun updateNotesSettings(sectionId: String, screenHistory: String, id: String?) {
        val section = getWorksheetSectionForId(sectionId)
        // The screen history is always written; the notes id only when it is non-empty. The
        // workspace is then saved asynchronously.
        val sectionParams = section?.settings.let { settings -> ParametersDictionary(settings) }
        sectionParams.put("NotesScreenHistory", screenHistory)
        if (id.isNullOrEmpty().not()) {
            sectionParams.put("NotesId", id!!)
        }
        section?.settings = sectionParams.toString()
        saveCurrentWorkspace()
    }

    /**
     * copy yields a new object that replaces the model and is saved, which sends onUpdated;
     * nothing happens while no model is loaded.
     */
    override suspend fun renameCurrentWorkspace(title: String) {
        workspaceModel?.copy(title = title)?.let { modifiedWorkspaceModel ->
            workspaceModel = modifiedWorkspaceModel
            saveWorkspace(modifiedWorkspaceModel)
        }
    }

    /**
    * Add or replace a subtitle for a worksheet panel
    * If the subtitle is null or empty the subtitle is removed
    * @param sectionId: the ID of the panel identifying the worksheet section
    * @param subtitle: the new subtitle of the worksheet section
    */
    override fun updateSectionSubtitle(sectionId: String, subtitle: String?) {
        val worksheet = getWorksheetForSectionId(sectionId)
        if (worksheet != null) {
            val worksheetSection = getWorksheetSectionForId(sectionId)
            if (worksheetSection != null) {
                // An empty string is stored as null, so both empty and null remove the subtitle.
                worksheetSection.subtitle = if (subtitle.isNullOrEmpty()) null else subtitle
                // Observers are notified before the asynchronous save.
                dispatchWorksheetSectionSubtitleChanged(worksheet.id)
                saveCurrentWorkspace()
            }
        }
    }

    /**
     * Public form, always treated as navigation that updates history and link sets.
     */
    override fun replaceWorksheetSection(
        worksheetSectionId: String,
        settings: String,
        linkSet: LinkSetValue?
    ) {
        replaceWorksheetSection(worksheetSectionId, settings, linkSet, true)
    }

    /**
     * Execute an app command with the provided location
     * @param readingFeatureArgs: optional reading feature arguments, used to route when an open location
     *  and a worksheet panel ID are provided
     * @param worksheetSectionId: optional worksheet panel ID of the panel to update
     * @param openLocation: optional open location to route to
     * @param settings: settings for the panel to update, or to add to the workspace if there is no panel to update
     * @param similarSectionType: type of panel to update when no panel is found for the worksheet panel ID
     */
    override fun executeAppCommandWithLocation(
        readingFeatureArgs: ReadingFeatureArguments?,
        worksheetSectionId: String?,
        openLocation: OpenLocation?,
        settings: String,
        similarSectionType: String
    ) {
        // The explicit section id is tried first. If it is missing or unknown, the first section
        // of similarSectionType is used.
        val worksheetSection = (if (worksheetSectionId != null) {
            getWorksheetSectionForId(worksheetSectionId)
        } else {
            null
        }) ?: findSimilarWorksheetSectionOfType(similarSectionType)

        // When the reading feature arguments, the section id and the location are all given,
        // routing takes precedence even if a matching section exists.
        if (openLocation != null && worksheetSectionId != null && readingFeatureArgs != null) {
            route(readingFeatureArgs, openLocation)
        } else if (worksheetSection != null) {
            updateAndGoToSection(worksheetSection, settings)
        } else {
            addSection(settings)
        }
    }

    /**
     * Rejects settings that fail validation through the error handler. Otherwise it flags pending
     * panel history restoration only when updateHistoryAndLinkset is exactly false, since null
     * counts as true. It stores the settings, makes the section active, closes insights for
     * non-resource content and overwrites the link set only with a given value. It then saves and
     * notifies the worksheet's observers.
     */
    private fun updateWorksheetSettings(
        worksheetSection: WorksheetSection,
        settings: String,
        updateHistoryAndLinkset: Boolean? = true,
        linkSet: LinkSetValue? = null
    ) {
        if (!worksheetSectionValidator.validate(settings)) {
            workspaceErrorHandler.handleError(WorkspaceManagerError.InvalidNavigation(settings))
            return
        }
        worksheetSection.setPanelHistoryRestorationPending(updateHistoryAndLinkset == false)
        worksheetSection.settings = settings
        activePanelManager.setActivePanel(worksheetSection)
        if (worksheetSection.isInsightsOpen() && !worksheetSection.getContainsResource()) {
            closeInsightsPanel(worksheetSection.id)
        }
        worksheetSection.linkSet = (linkSet?.value) ?: worksheetSection.linkSet
        saveCurrentWorkspace()

        val worksheet = getWorksheetForSectionId(worksheetSection.id)
        if (worksheet != null) {
            dispatchWorksheetSectionOnChanged(worksheet.id, worksheetSection, updateHistoryAndLinkset)
        }
    }

    /**
     * Hands the settings to the section and selects its worksheet when the section is a NotesTNG
     * panel; returns whether it did.
     */
    private fun checkSectionForNotesTool(
        worksheetSection: WorksheetSection,
        settings: String,
        index: Int
    ): Boolean {
        val section = ParametersDictionary(worksheetSection.settings)
        if (section[""] == "NotesTNG") {
            updateWorksheetSettings(worksheetSection, settings)
            navigateToWorksheetIndex(index)
            return true
        }
        return false
    }

    /**
     * A null or empty id on either side is never equal. Identical strings match without calling
     * the catalog; anything else is compared after normalization.
     */
    private suspend fun resourceIdsAreEqual(one: String?, two: String?): Boolean {
        if (one.isNullOrEmpty() or two.isNullOrEmpty()) {
            return false
        } else if (one == two) {
            return true
        }
        val normalizedOne = libraryCatalog.normalizeResourceId(one!!)
        val normalizedTwo = libraryCatalog.normalizeResourceId(two!!)
        return (normalizedOne == normalizedTwo)
    }

    /**
     * Launches the aliased reference navigation on the main scope.
     */
    private fun navigateToReference(reference: IDataTypeReference) {
        coroutineScope.launch {
            navigateToReferenceTask(reference)
        }
    }

    /**
     * Deletes the file named by CaptureFileLocation, if set and present on disk.
     */
    private fun deletePhoto(settings: String) {
        val settingsParams = ParametersDictionary(settings)
        val file = settingsParams["CaptureFileLocation"] as String?
        if (!file.isNullOrEmpty()) {
            val photo = File(file)
            if (photo.exists()) {
                // Delete photo if exists
                photo.delete()
            }
        }
    }

    /**
     * Normalizes the model, stores it back and saves it, all inside a launched coroutine, so the
     * write happens after the caller returns. Nothing happens while no model is loaded.
     */
    internal fun saveCurrentWorkspace() {
        coroutineScope.launch {
            workspaceModel?.let { workspace ->
                val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
                workspaceModel = normalizedWorkspace
                saveWorkspace(normalizedWorkspace)
            }
        }
    }

    /**
     * Clears per-worksheet observers, saves the new workspace, makes it current, announces it with
     * onChanged and records it as last used, in that order and all after the caller returns.
     */
    private fun addWorkspace(workspace: Workspace) {
        coroutineScope.launch {
            worksheetObservers.clear()

            val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
            saveWorkspace(normalizedWorkspace)
            workspaceModel = normalizedWorkspace
            dispatchWorkspaceChange(normalizedWorkspace)
            saveLastWorkspacePreference(normalizedWorkspace.id)
        }
    }

    /**
     * Reads the JSON stored under the workspace id and applies migrateToNewModel, whose null
     * result means the stored JSON is used as is. Returns null when nothing is stored.
     */
    private fun loadWorkspace(id: String): Workspace? {
        val key = this.createPreferenceKey(id)

        return PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
            .getString(key, null)?.let { potentialOldWorkspaceJson ->
                // If the workspace we're trying to load is in the old format we need to convert it to the new format
                val workspaceJson = migrateToNewModel(potentialOldWorkspaceJson) ?: potentialOldWorkspaceJson
                this.moshi.adapter(Workspace::class.java).fromJson(workspaceJson)
            }
    }

    /**
     * Normalizes the workspace, updates insights panels, and writes the JSON with commit on the IO
     * dispatcher. The insights callback relaunches on the main scope to send onUpdated for the
     * current workspace. After the write, observers get onUpdated only if the saved workspace has
     * the current one's id.
     */
    override suspend fun saveWorkspace(workspace: Workspace) {
        val normalizedWorkspace = normalizeWorkspaceForMode(workspace)

        withContext(Dispatchers.IO) {
            insightsControl.updatePanels(normalizedWorkspace) { _ ->
                        coroutineScope.launch {
                            dispatchWorkspaceUpdate(currentWorkspace)
                            logSelectedWorksheetToCrashManager()
                        }
                }

            val key = this@WorkspaceManager.createPreferenceKey(normalizedWorkspace.id)
            val workspaceJson = JsonUtility.toJson(normalizedWorkspace)

            PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext()).edit().run {
                putString(key, workspaceJson)
                commit()
            }
        }

        if (normalizedWorkspace.id == currentWorkspace.id) {
            dispatchWorkspaceUpdate(normalizedWorkspace)
            logSelectedWorksheetToCrashManager()
        }
    }

    /**
     * Same key as getWorkspacePreferenceCategoryKey builds for the id.
     */
    private fun createPreferenceKey(workspaceId: String): String {
        return "Mobile/Workspace/$workspaceId"
    }

    /**
     * Main.immediate runs the callbacks inline when already on the main thread and switches to it
     * otherwise.
     */
    private suspend fun dispatchWorkspaceUpdate(workspace: Workspace) {
        withContext(Dispatchers.Main.immediate) {
            workspaceObservers.forEach {
                it.onUpdated(workspace)
            }
        }
    }

    /**
     * Same threading as dispatchWorkspaceUpdate, but signals that a different workspace became
     * current.
     */
    internal suspend fun dispatchWorkspaceChange(workspace: Workspace) {
        withContext(Dispatchers.Main.immediate) {
            workspaceObservers.forEach {
                it.onChanged(workspace)
            }
        }
    }

    /**
     * Each worksheet-list dispatch is launched, so callbacks run after the current main-thread
     * work, in launch order.
     */
    private fun dispatchWorksheetsOnAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onAdded(index, worksheet, animate)
            }
        }
    }

    private fun dispatchWorksheetsOnRemoved(index: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onRemoved(index)
            }
        }
    }

    private fun dispatchWorksheetsOnContentReplaced() {
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onContentReplaced()
            }
        }
    }

    // Observers are notified asynchronously on the coroutine scope.
    private fun dispatchWorksheetsOnSelected(worksheetIndex: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onSelected(worksheetIndex)
            }
        }
    }

    /**
     * Sends a jump to the given index, as opposed to onSelected which just shows it.
     */
    internal fun dispatchWorksheetsOnNavigated(worksheetIndex: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onNavigated(worksheetIndex)
            }
        }
    }

    private fun dispatchWorksheetsOnSwapped(fromWorksheetIndex: Int, toWorksheetIndex: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onSwapped(fromWorksheetIndex, toWorksheetIndex)
            }
        }
    }

    // Per-worksheet observers are iterated over a snapshot copy of the list.
    private fun dispatchWorksheetSectionOnAdded(
        worksheetId: String,
        columnIndex: Int,
        rowIndex: Int,
        worksheet: Worksheet
    ) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionAdded(columnIndex, rowIndex, worksheet)
            }
        }
    }

    private fun dispatchWorksheetSectionOnRemoved(
        worksheetId: String,
        columnIndex: Int,
        rowIndex: Int
    ) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionRemoved(columnIndex, rowIndex)
            }
        }
    }

    /**
     * A null updateHistoryAndLinkset is delivered as true.
     */
    internal fun dispatchWorksheetSectionOnChanged(
        worksheetId: String,
        worksheetSection: WorksheetSection,
        updateHistoryAndLinkset: Boolean? = true
    ) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionChanged(worksheetSection, updateHistoryAndLinkset ?: true)
            }
        }
    }

    private fun dispatchWorksheetLayoutChanged(worksheet: Worksheet) {
        coroutineScope.launch {
            worksheetObservers[worksheet.id]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onLayoutChanged(worksheet)
            }
        }
    }

    private fun dispatchWorksheetOnSplitterPositionChanged(worksheetId: String) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSplitterPositionChanged()
            }
        }
    }

    private fun dispatchWorksheetSectionLinkSetChanged(worksheetId: String) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionLinkSetChanged()
            }
        }
    }

    /**
     * Pairs a workspace with the id of its selected worksheet. The id is resolved from the
     * selected index on first read and cached, so later index changes do not update it.
     */
    private data class ActiveWorkspace(var workspace: Workspace) {
        var selectedWorksheetId: String? = null
            get() {
                if (field == null) {
                    val workspace = workspace
                    field = workspace.getWorksheetIdForIndex(workspace.selectedIndex)
                }
                return field
            }

        override fun toString(): String =
            "workspace " + workspace.id + " selectedWorksheetId " +
                selectedWorksheetId + " selectedIndex " + workspace.selectedIndex
    }

    /**
     * A null id matches no entry in the map, so nothing is dispatched.
     */
    internal fun dispatchInsightsPanelChanged(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onInsightsPanelChanged()
                }
            }
        }
    }

    private fun dispatchWorksheetSectionSubtitleChanged(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onSectionSubtitleChanged()
                }
            }
        }
    }

    private fun dispatchWorksheetSectionsSwapped(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onSectionsSwapped()
                }
            }
        }
    }

    /**
     * Three worksheets: the product's default Bible, its study Bible, and both stacked in one
     * column at half height each. The id and kind come from the app mode setting, and the name
     * from the string resource.
     */
    private fun createDefaultWorkspace(): Workspace {
        val defaultBibleResourceId = productConfiguration.defaultBibleResourceId
        val studyBibleResourceId = productConfiguration.studyBibleResourceId
        val defaultWorksheet = createWorksheet(defaultBibleResourceId)
        val studyBibleWorksheet = createWorksheet(studyBibleResourceId)
        val splitScreenWorksheet = createSplitWorksheet(defaultBibleResourceId, studyBibleResourceId)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet, studyBibleWorksheet, splitScreenWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    /**
     * Same shape as createBibleWorkspace, but uses the preferred Bible from the key link manager.
     */
    private fun createPreferredBibleWorkspace(): Workspace {
        val defaultWorksheet = createWorksheet(keyLinkManager.getPreferredBibleResourceId(), null)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    /**
     * One worksheet holding the product's default Bible.
     */
    private fun createBibleWorkspace(): Workspace {
        val defaultWorksheet = createWorksheet(productConfiguration.defaultBibleResourceId, null)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    /**
     * Returns rewritten JSON, or null when nothing needs changing. A kind of REGULAR is renamed
     * NORMAL. Below version 2, with a missing version read as -1, each worksheet's flat section
     * list becomes one full-width column of tiles. The result is built with version argument 3 and
     * kind ADVANCED.
     */
    override fun migrateToNewModel(workspaceJson: String): String? {
        var result: String? = null
        val jsonObject = JSONObject(workspaceJson)
        val version = jsonObject.optInt("version", -1)
        val migrateRegularToNormal = jsonObject.optString("workspaceKind") == "REGULAR"
        if (migrateRegularToNormal) {
            jsonObject.put("workspaceKind", WorkspaceKind.NORMAL.name)
        }
        if (version < 2) {
            val worksheetsJson = jsonObject.getJSONArray("worksheets")
            val worksheets = mutableListOf<Worksheet>()
            (0 until worksheetsJson.length()).forEach { i ->
                val worksheetJson = worksheetsJson.getJSONObject(i)
                // The splitter value is converted to a float by way of BigDecimal's decimal string
                // form of the double.
                val splitterPosition = BigDecimal.valueOf(worksheetJson.getDouble("splitterPosition")).toFloat()
                val worksheetSectionsJson = worksheetJson.getJSONArray("sections")
                val tiles = mutableListOf<WorksheetTile>()
                (0 until worksheetSectionsJson.length()).forEach { j ->
                    val worksheetSectionJson = worksheetSectionsJson.getJSONObject(j)
                    // The first tile gets the remainder and every later tile the splitter value.
                    // Example: splitter 0.3 with two sections gives tiles of 0.7 and 0.3.
                    val tileSplitterPosition = if (j == 0) 1 - splitterPosition else splitterPosition
                    // The section id comes from id, then worksheetSectionId, and a new id is
                    // created only if both are absent or null.
                    val id = worksheetSectionJson.stringOrNull("id") ?:
                            worksheetSectionJson.stringOrNull("worksheetSectionId") ?:
                            createId()
                    tiles.add(WorksheetTile(mutableListOf(WorksheetSection(
                            id,
                            worksheetSectionJson.getString("settings"),
                            worksheetSectionJson.stringOrNull("linkSet")
                    )), tileSplitterPosition))
                }
                worksheets.add(Worksheet(worksheetJson.getString("id"),
                        mutableListOf(WorksheetColumn(tiles, 1f))
                ))
            }
            return moshi.adapter(Workspace::class.java).toJson(Workspace(jsonObject.getString("id"),
                    jsonObject.getString("title"),
                    jsonObject.getInt("selectedIndex"),
                    worksheets,
                    jsonObject.getString("lastAccessed"),
                    3,
                    WorkspaceKind.ADVANCED
            ))
        } else if (migrateRegularToNormal) {
            result = jsonObject.toString()
        }
        return result
    }

    /**
     * Absent keys and JSON nulls both give null instead of throwing.
     */
    private fun JSONObject.stringOrNull(key: String) =
        if (has(key) && !isNull(key)) getString(key) else null

    private fun createWorksheet(resourceId: String, reference: String? = null) =
            createSingleWorksheetFromSection(createSection(resourceId, reference))

    /**
     * The section is flagged when its content comes back from panel history, so that history is
     * not rewritten when it loads.
     */
    private fun createWorksheetWithSettings(settings: String, linkSet: LinkSetValue? = null, restoredFromPanelHistory: Boolean = false): Worksheet {
        val section = WorksheetSection(createId(), settings, linkSet?.value)
        section.setPanelHistoryRestorationPending(restoredFromPanelHistory)
        return createSingleWorksheetFromSection(section)
    }

    /**
     * Two sections stacked in one full-width column, each at half height.
     */
    private fun createSplitWorksheetWithSettings(settings1: String, settings2: String): Worksheet {
        val section1 = WorksheetSection(createId(), settings1)
        val section2 = WorksheetSection(createId(), settings2)
        return Worksheet(mutableListOf(WorksheetColumn(mutableListOf(
                WorksheetTile(mutableListOf(section1), 0.5f),
                WorksheetTile(mutableListOf(section2), 0.5f)
        ), 1f)))
    }

    /**
     * Two sections side by side in two half-width columns, each at full height.
     */
    private fun createHorizontalSplitWorksheetWithSettings(settings1: String, settings2: String): Worksheet {
        val section1 = WorksheetSection(createId(), settings1)
        val section2 = WorksheetSection(createId(), settings2)
        return Worksheet(mutableListOf(
                WorksheetColumn(mutableListOf(WorksheetTile(mutableListOf(section1), 1f)), 0.5f),
                WorksheetColumn(mutableListOf(WorksheetTile(mutableListOf(section2), 1f)), 0.5f)
        ))
    }

    private fun createSplitWorksheet(resourceId1: String, resourceId2: String): Worksheet {
        val section1 = createSection(resourceId1)
        val section2 = createSection(resourceId2)
        return Worksheet(mutableListOf(WorksheetColumn(mutableListOf(
                WorksheetTile(mutableListOf(section1), 0.5f),
                WorksheetTile(mutableListOf(section2), 0.5f)
        ), 1f)))
    }

    /**
     * Writes the id on the IO dispatcher through the aliased preference extension; the caller does
     * not wait for it.
     */
    internal fun saveLastWorkspacePreference(id: String) {
        coroutineScope.launch(Dispatchers.IO) {
            persistLastWorkspaceId(id)
        }
    }

    /**
     * Treats every preference key that starts with the workspace prefix, except the last-used key,
     * as a workspace id, by stripping the prefix. Keys that cannot be loaded are dropped, as are
     * workspaces of kind NORMAL or with the NORMAL id.
     */
    override suspend fun getRecentWorkspaces(): List<Workspace> {
        return withContext(Dispatchers.IO) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
            val keys = preferences.all.filterKeys { it.startsWith(WORKSPACE_PREFS_KEY) && it != LAST_USED_WORKSPACE_PREFS_KEY }.map {entry -> entry.key.replace(WORKSPACE_PREFS_KEY, "")}
            keys.mapNotNull {
                loadWorkspace(it)
            }.filterNot {
                it.workspaceKind == WorkspaceKind.NORMAL || it.id == WorkspaceKind.NORMAL.name
            }
        }
    }

    /**
     * Delegates to the aliased storage removal on the IO dispatcher.
     */
    private suspend fun deleteWorkspace(workspace: Workspace) {
        withContext(Dispatchers.IO) {
            deleteWorkspaceFromStorage(workspace)
        }
    }

    /**
     * Same as the three-argument form without a product detail source.
     */
    override fun resourceUnableToOpen(
        resourceId: String,
        sourceLocation: UILocation?
    ) {
        resourceUnableToOpen(resourceId, sourceLocation, null)
    }

    /**
     * Launched so it can be called from code that cannot suspend.
     */
    override fun resourceUnableToOpen(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ) {
        coroutineScope.launch {
            showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
        }
    }

    /**
     * Returns true when routing must stop. Ids that cannot be opened, and ids the catalog does not
     * recognize, show the store page or alert. Only a recognized, openable id returns false.
     */
    private suspend fun showResourceUnableToBeOpenedIfNecessary(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ): Boolean {
        return when {
            !libraryCatalog.isOpenableResourceId(resourceId) -> {
                showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
                true
            }

            libraryCatalog.isRecognizedResourceId(resourceId) -> {
                false
            }

            else -> {
                showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
                true
            }
        }
    }

    private suspend fun showResourceUnableToBeOpened(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ) {
        // A missing source location is reported as unknown when fetching product details.
        val product = storeRepository.getResourceProductDetails(resourceId, sourceLocation ?: UILocation.unknown)
        // With product details, the product detail screen opens on the main dispatcher, with
        // telemetry only when a source can be derived. Without them, an alert is shown.
        if (product != null) {
            // Show the product detail screen.
            withContext(Dispatchers.Main) {
                screenNavigator.navigate(
                    ProductDetailScreen(
                        product = product,
                        telemetry = ProductDetailTelemetry.sourceFromUiLocation(sourceLocation, productDetailSource)?.let { source ->
                            ProductDetailTelemetry.standalone(source = source, availableForPurchase = product.isInMobileStorefront)
                        }
                    )
                )
            }
        } else {
            // Show an alert.
            showResourceUnableToBeOpenedAlert(resourceId)
        }
    }

    /**
     * Resources in the print library get the cannot-be-opened texts; every other resource gets the
     * not-in-library texts.
     */
    private suspend fun showResourceUnableToBeOpenedAlert(resourceId: String) {
        var titleStringResourceId = R.string.resource_not_in_library_title
        var messageStringResourceId = R.string.resource_not_in_library

        // Resources in the print library get a different title and message.
        if (libraryCatalog.isResourceInPrintLibrary(resourceId)) {
            titleStringResourceId = R.string.resource_cannot_be_opened_title
            messageStringResourceId = R.string.resource_cannot_be_opened
        }

        // Show the alert message to the user.
        AlertDialog.Builder(UIContextHolder.getContext())
            .setTitle(titleStringResourceId)
            .setMessage(messageStringResourceId)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    /**
     * Does nothing when there are no worksheets; otherwise the selected worksheet is logged on the
     * IO dispatcher.
     */
    private suspend fun logSelectedWorksheetToCrashManager() {
        selectedWorksheet?.let { selectedWorksheet ->
            withContext(Dispatchers.IO) {
                logSelectedWorksheetToCrashManager(selectedWorksheet)
            }
        }
    }

}

/**
 * File-level tag with the same text as the companion's TAG.
 */
private const val TAG = "WorkspaceManager"

// Number of rows that can be added in each column.
private const val WORKSHEET_ROW_COUNT = 2

// The height percent for each worksheet section that's a part of a vertically split worksheet (ie. 2 rows).
private const val WORKSHEET_ROW_PERCENT_HALF = 0.5f

// Number of columns that can be added to a worksheet.
private const val WORKSHEET_COLUMN_COUNT = 3

// Full percent for a single worksheet column or row.
private const val WORKSHEET_COLUMN_PERCENT_FULL = 1f
