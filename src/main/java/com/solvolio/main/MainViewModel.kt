/*
 * Builds the main navigation bar state for phone and tablet layouts from six inputs: the selected
 * tab, a preview of the Read tab, the dashboard dot, the app mode, the open worksheet count and
 * the day of the month. The init block registers workspace, worksheet-list and settings observers
 * that push changes into state flows. Those flows are combined into navBarUiState. Whenever the
 * selection or its sections change, refreshReadCover relaunches one coroutine that maps the
 * selected worksheet's sections to cover files or tool drawables. onCleared removes every observer
 * that was registered.
 */
package com.solvolio.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ToolInfoMapper
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorksheetsObserverAdapter
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * ioDispatcher is used only to run cover-file and tool-info lookups inside loadReadTabState, while
 * the rest of the view model runs on viewModelScope's dispatcher.
 */
class MainViewModel(
    private val settingsModel: SettingsModel,
    private val workspaceManager: IWorkspaceManager,
    private val libraryCatalog: ILibraryCatalog,
    private val toolInfoMapper: ToolInfoMapper,
    private val display: Display,
    internal val tabNavigator: MainTabNavigator,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // ── Read tab ──────────────────────────────────────────────────────────────

    private val _readTabState = MutableStateFlow<ReadTabState?>(null)
    /**
     * Stays null until the first cover coroutine finishes, and is set back to null whenever no
     * worksheet is selected. It becomes ReadTabState.Empty when the selected worksheet has no
     * non-empty sections.
     */
    val readTabState: StateFlow<ReadTabState?> = _readTabState.asStateFlow()

    /**
     * Written through setShowDashboardNotificationDot, and feeds the dashboard tab's dot in both
     * the phone list and the tablet list.
     */
    internal val showDashboardNotificationDotState = MutableStateFlow(false)

    /** Tracks the current app mode so the nav bar rebuilds reactively when the user switches modes. */
    internal val appModeState = MutableStateFlow(settingsModel.getAppMode())

    /** Open tab count — sourced from [IWorkspaceManager.worksheetsSize], updated via [WorksheetsObserver]. */
    internal val openTabCountState = MutableStateFlow(workspaceManager.worksheetsSize)

    /**
     * Holds the day as an unpadded string, for example "7" on the 7th. It changes only when
     * refreshTodayDate is called, so it keeps the old day after midnight until then.
     */
    private val _todayDayOfMonth = MutableStateFlow(currentDayOfMonth())
    val todayDayOfMonth: StateFlow<String> = _todayDayOfMonth.asStateFlow()

    /**
     * Holds the latest cover load so that it can be cancelled before a new one starts; otherwise a
     * slower, older load could overwrite a newer readTabState.
     */
    private var coverLoadJob: Job? = null
    /**
     * Holds the single per-worksheet subscription, which is swapped in
     * resubscribeToCurrentWorksheet whenever the selected worksheet may have changed.
     */
    private var worksheetSubscription: Subscription? = null

    /**
     * flatMapLatest restarts the inner combine whenever the day changes, so the day is captured
     * per restart rather than being combined as a sixth flow. Eagerly starts collection at
     * construction, and the initial value (with no read state and no dot) gives the UI a complete
     * state before any flow emits.
     */
    val navBarUiState: StateFlow<NavBarUiState> = _todayDayOfMonth
        .flatMapLatest { todayDayOfMonth ->
            combine(
                tabNavigator.selectedTab,
                _readTabState,
                showDashboardNotificationDotState,
                appModeState,
                openTabCountState,
            ) { selectedTab, readState, dot, appMode, openTabCount ->
                buildNavBarUiState(selectedTab, readState, dot, appMode, openTabCount, todayDayOfMonth)
            }
        }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            buildNavBarUiState(
                tabNavigator.selectedTab.value, null,
                false, settingsModel.getAppMode(),
                workspaceManager.worksheetsSize, _todayDayOfMonth.value,
            )
        )

    /**
     * Holds the workspace-level and worksheet-list subscriptions for the view model's whole life;
     * the per-worksheet subscription is kept apart because it gets replaced.
     */
    private val subscriptions = mutableListOf<Subscription>()

    /** Retained reference so the listener can be removed in [onCleared]. */
    private lateinit var appModeListener: DefaultSettingsModel.OnAppSettingsChangedListener

    /**
     * The property initializers above run before this block, so navBarUiState is already
     * collecting when the first cover load and the observers start.
     */
    init {
        refreshReadCover()
        subscribeToWorkspaceChanges()
        // Settings-change callbacks may fire for any setting, so the current mode is re-read and
        // written only when it differs.
        appModeListener = DefaultSettingsModel.OnAppSettingsChangedListener {
            val newMode = settingsModel.getAppMode()
            if (appModeState.value != newMode) {
                appModeState.value = newMode
            }
        }.also { settingsModel.addOnAppSettingsChangedListener(it) }
    }

    /**
     * Whether the app is in normal mode (as opposed to advanced mode).
     *
     * Reads from [appModeState] rather than [settingsModel].
     */
    val isNormalMode: Boolean
        get() = appModeState.value == AppMode.NORMAL

    /**
     * Phone tabs are always built, while the tablet lists are filled only in ADVANCED mode. For
     * example, in NORMAL mode tabletCenterTabs, trailingTabs and leadingTabs are all empty lists.
     */
    internal fun buildNavBarUiState(
        selectedTab: Tab,
        readTabState: ReadTabState?,
        showDashboardNotificationDot: Boolean,
        appMode: AppMode,
        openTabCount: Int,
        todayDayOfMonth: String,
    ): NavBarUiState {
        val isAdvanced = appMode == AppMode.ADVANCED
        return NavBarUiState(
            phoneTabs = buildPhoneTabs(
                selectedTab, readTabState, showDashboardNotificationDot, appMode, openTabCount, todayDayOfMonth,
            ),
            tabletCenterTabs = if (isAdvanced) {
                buildTabletCenterTabs(
                    selectedTab, readTabState, showDashboardNotificationDot, openTabCount, todayDayOfMonth,
                )
            } else {
                emptyList()
            },
            trailingTabs = if (isAdvanced) buildTrailingTabs(selectedTab) else emptyList(),
            leadingTabs = if (isAdvanced) buildLeadingTabs(selectedTab) else emptyList(),
        )
    }

    // ── Workspace observation ─────────────────────────────────────────────────

    private fun subscribeToWorkspaceChanges() {
        // Keep the tab count badge in sync with workspace structure changes.
        workspaceManager.observeWorkspace(object : WorkspaceManager.WorkspaceObserver {
            // Only structural changes reported through onChanged affect the count, the cover or
            // the worksheet subscription.
            override fun onUpdated(workspace: Workspace) = Unit
            // The set of worksheets or the selection may have changed, so the count, the cover and
            // the per-worksheet subscription are all refreshed.
            override fun onChanged(workspace: Workspace) {
                refreshOpenTabCount()
                refreshReadCover()
                resubscribeToCurrentWorksheet()
            }
        })?.addTo(subscriptions)

        workspaceManager.observeWorksheets(object : WorksheetsObserverAdapter() {
            // Adding a worksheet changes only the badge count; the cover follows selection and
            // navigation events instead.
            override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
                refreshOpenTabCount()
            }

            // Like onAdded, a removal updates only the count.
            override fun onRemoved(index: Int) {
                refreshOpenTabCount()
            }

            // Replaced content changes what the cover shows, but the selected worksheet stays the
            // same, so no resubscription is needed.
            override fun onContentReplaced() {
                refreshReadCover()
            }

            // Worksheet selection changed — refresh cover and re-point the section-level subscription.
            override fun onSelected(index: Int) {
                refreshReadCover()
                resubscribeToCurrentWorksheet()
            }

            // Navigation is handled like selection, because the worksheet that provides the cover
            // may now be a different one.
            override fun onNavigated(index: Int) {
                refreshReadCover()
                resubscribeToCurrentWorksheet()
            }
        })?.addTo(subscriptions)

        // Observes whichever worksheet is selected at construction, since no selection event
        // arrives for it.
        resubscribeToCurrentWorksheet()
    }

    private fun refreshOpenTabCount() {
        openTabCountState.value = workspaceManager.worksheetsSize
    }

    /** Re-subscribes to [WorksheetObserver] changes on the current worksheet so cover is refreshed when sections are added/removed. */
    private fun resubscribeToCurrentWorksheet() {
        // Without a selected worksheet there is nothing to observe, so it returns before touching
        // the existing subscription.
        val currentId = workspaceManager.selectedWorksheet?.id ?: return
        worksheetSubscription?.unsubscribe()
        worksheetSubscription = workspaceManager.observeWorksheet(currentId, object : WorkspaceManager.WorksheetObserver {
            // Layout and section add/remove events refresh the cover only in advanced mode, while
            // content changes in onSectionChanged refresh it in every mode.
            override fun onLayoutChanged(worksheet: Worksheet) = refreshReadCoverIfAdvancedMode()
            override fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet) = refreshReadCoverIfAdvancedMode()
            override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) = refreshReadCoverIfAdvancedMode()
            override fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean) = refreshReadCover()
            override fun onColumnRemoved(columnIndex: Int) = refreshReadCoverIfAdvancedMode()
            // These events do not change which sections exist or what they contain, so the cover
            // is left as it is.
            override fun onSectionsSwapped() = Unit
            override fun onSectionLinkSetChanged() = Unit
            override fun onSectionSubtitleChanged() = Unit
            override fun onSplitterPositionChanged() = Unit
            override fun onInsightsPanelChanged() = Unit
        })
    }

    /**
     * Releases both observer subscription kinds and the settings listener.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptions.forEach { it.unsubscribe() }
        worksheetSubscription?.unsubscribe()
        settingsModel.removeOnAppSettingsChangedListener(appModeListener)
    }

    fun setShowDashboardNotificationDot(show: Boolean) {
        showDashboardNotificationDotState.value = show
    }

    /** Re-reads the current day of month for the dashboard badge. */
    fun refreshTodayDate() {
        // Setting a new day restarts the combine in navBarUiState through flatMapLatest.
        _todayDayOfMonth.value = currentDayOfMonth()
    }

    // ── Private builders ──────────────────────────────────────────────────────

    private fun buildPhoneTabs(
        selectedTab: Tab,
        readTabState: ReadTabState?,
        showDashboardNotificationDot: Boolean,
        appMode: AppMode,
        openTabCount: Int,
        todayDayOfMonth: String,
    ): List<NavBarTab> {
        // The Read tab badge shows the worksheet count only in advanced mode. For example, with 3
        // open worksheets it shows 3 in ADVANCED mode and 0 in NORMAL mode.
        val isAdvanced = appMode == AppMode.ADVANCED
        return buildList {
            add(NavBarTab.Basic(Tab.DASHBOARD, R.drawable.ic_today, R.string.today, selectedTab == Tab.DASHBOARD, showDashboardNotificationDot, todayDayOfMonth))
            add(NavBarTab.Basic(Tab.ASK, R.drawable.ic_menu_study_assistant, R.string.study_assistant_short_name, selectedTab == Tab.ASK))
            add(NavBarTab.Read(Tab.READ, R.string.read, selectedTab == Tab.READ, readTabState, if (isAdvanced) openTabCount else 0))
            add(NavBarTab.Basic(Tab.STUDY, R.drawable.ic_study, R.string.study, selectedTab == Tab.STUDY))
            add(NavBarTab.Basic(Tab.MORE, R.drawable.workspace_control_drawer_icon, R.string.workspace_drawer, selectedTab == Tab.MORE))
        }
    }

    /**
     * Unlike the phone list, this list has a Store tab in place of More, and it passes
     * openTabCount unchanged because it is built only in advanced mode.
     */
    private fun buildTabletCenterTabs(
        selectedTab: Tab,
        readTabState: ReadTabState?,
        showDashboardNotificationDot: Boolean,
        openTabCount: Int,
        todayDayOfMonth: String,
    ) = listOf(
        NavBarTab.Basic(Tab.DASHBOARD, R.drawable.ic_today, R.string.today, selectedTab == Tab.DASHBOARD, showDashboardNotificationDot, todayDayOfMonth),
        NavBarTab.Basic(Tab.ASK, R.drawable.ic_menu_study_assistant, R.string.study_assistant_short_name, selectedTab == Tab.ASK),
        NavBarTab.Read(Tab.READ, R.string.read, selectedTab == Tab.READ, readTabState, openTabCount),
        NavBarTab.Basic(Tab.STUDY, R.drawable.ic_study, R.string.study, selectedTab == Tab.STUDY),
        NavBarTab.Basic(Tab.STORE, R.drawable.ic_store, R.string.store, selectedTab == Tab.STORE),
    )

    private fun buildTrailingTabs(selectedTab: Tab) =
        listOf(NavBarTab.Basic(Tab.MORE, R.drawable.workspace_control_drawer_icon, R.string.workspace_drawer, selectedTab == Tab.MORE))

    /**
     * The layouts action appears only when the Read tab is selected on a large display; in every
     * other case there are no leading tabs.
     */
    private fun buildLeadingTabs(selectedTab: Tab) =
        if (selectedTab == Tab.READ && display.isLarge()) {
            listOf(NavBarTab.Action("layouts", R.drawable.ic_tiles, R.string.workspace_layouts))
        } else {
            emptyList()
        }

    // ── Read cover ────────────────────────────────────────────────────────────

    private fun refreshReadCoverIfAdvancedMode() {
        // Reads the mode from settingsModel rather than from appModeState.
        if (settingsModel.getAppMode() == AppMode.ADVANCED) refreshReadCover()
    }

    private fun refreshReadCover() {
        // Cancelling first ensures that only the newest request can write _readTabState.
        coverLoadJob?.cancel()
        coverLoadJob = viewModelScope.launch {
            // The sections are read inside the coroutine, so they reflect the selection at the
            // time the coroutine runs, not at the time it was launched.
            val sections = workspaceManager.selectedWorksheet?.sections
            _readTabState.value = if (sections != null) loadReadTabState(sections) else null
        }
    }

    /**
     * Maps up to 6 worksheet sections to [ReadTabContent], preserving section order.
     *
     * Each non-empty section produces one [ReadTabContent] item:
     * - Resource sections  → [ReadTabContent.Cover] with a file reference (if a cover is cached).
     * - Tool sections      → [ReadTabContent.Tool] with a drawable resource id (if resolvable).
     *
     * Returns [ReadTabState.Empty] when no renderable item can be produced.
     */
    private suspend fun loadReadTabState(sections: List<WorksheetSection>): ReadTabState {
        // Empty sections are filtered out before the cap of 6 is applied. For example, 8 sections
        // with 2 empty ones yield all 6 non-empty sections, and 9 non-empty sections yield the
        // first 6.
        val nonEmptySections = sections
            .filter { !it.isEmpty() }
            .take(6)

        if (nonEmptySections.isEmpty()) return ReadTabState.Empty

        val items = nonEmptySections.map { section ->
            when {
                // A resource section always produces a Cover item, whose file is null when the
                // section has no resource or no cached cover.
                isResourceSection(section) -> {
                    // Without a resource in the section, the cover has no file.
                    val resourceId = workspaceManager.getResourceInSection(section.id)
                    val coverFile = if (resourceId != null) {
                        withContext(ioDispatcher) { loadCoverFile(resourceId) }
                    } else {
                        null
                    }
                    ReadTabContent.Cover(coverFile)
                }
                else -> {
                    // Any section that is not a resource section is treated as a tool and resolved
                    // from its settings.
                    val parameters = ParametersDictionary(section.settings)
                    withContext(ioDispatcher) { loadToolContent(parameters) }
                        ?: ReadTabContent.Cover(null) // no drawable resolved — use generic illustration
                }
            }
        }

        return if (items.isNotEmpty()) ReadTabState.Content(items) else ReadTabState.Empty
    }

    /** Returns true if [section]'s settings mark it as a "Resource" section. */
    private fun isResourceSection(section: WorksheetSection): Boolean =
        ParametersDictionary(section.settings)[""] == "Resource"

    /**
     * Returns null if the catalog has no entry for the resource, if the entry has no version, or
     * if loadBitmap returns null. Otherwise, only the thumbnail file for that id and version is
     * returned, and the bitmap itself is not used.
     */
    private suspend fun loadCoverFile(resourceId: String): File? {
        val resourceInfo = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION),
        ) ?: return null
        val version = resourceInfo.version ?: return null
        CoverImageUtility.loadBitmap(resourceId, version, false, WorkState.NONE) ?: return null
        return CoverImageUtility.getCoverImageThumbnailFile(resourceId, version)
    }

    private suspend fun loadToolContent(parameters: ParametersDictionary): ReadTabContent.Tool? {
        val toolInfo = toolInfoMapper.getToolInfo(parameters)
        val imageResourceId = toolInfo.imageResourceId
        // A transparent colour or 0 counts as having no image, and the caller then falls back to
        // Cover(null).
        if (imageResourceId == android.R.color.transparent || imageResourceId == 0) return null
        return ReadTabContent.Tool(imageResourceId)
    }

    // ── Date helpers ──────────────────────────────────────────────────────────

    private fun currentDayOfMonth(): String =
        LocalDate.now().dayOfMonth.toString()
}
