/*
 * Keeps an editor view in step with the current workspace by holding an ordered list of worksheet
 * view models that mirrors the workspace manager's worksheets. Workspace, worksheet-list and
 * per-worksheet observers each launch a coroutine on a main-thread scope, and each edit to the
 * list runs under one mutex. After any change the list is pushed to the view, framed by
 * add-worksheet placeholders, and scroll actions queued before that push run once the view reports
 * it has shown the list. Each tile becomes an empty, resource or tool entry, and tiles that cannot
 * be resolved are dropped. `clear` must be called to cancel pending work and release every
 * subscription.
 */
package com.solvolio.workspace.editor

import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ToolInfoMapper
import com.solvolio.workspace.IWorksheetSectionManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.getToolName
import com.solvolio.workspace.editor.models.WorkspaceEditorSection
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel.AddWorksheetViewModel
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel.WorksheetViewModel
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetColumn
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorksheetTile
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore
import com.solvolio.workspace.worksheetlayout.hasSameLayoutAs
import com.solvolio.workspace.worksheetlayout.toLayout
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Builds view models from the workspace manager, the section-kind lookup, the library catalog and
 * the tool mapper, and asks the saved-layout store whether the workspace is a saved layout.
 */
class WorkspaceEditorPresenter(
    internal val view: IWorkspaceEditorView,
    internal val workspaceManager: IWorkspaceManager,
    private val savedLayoutStore: SavedLayoutStore,
    private val worksheetSectionManager: IWorksheetSectionManager,
    private val libraryCatalog: ILibraryCatalog,
    private val toolInfoMapper: ToolInfoMapper
) {
    /**
     * Every observer callback launches here, so the work runs on the main dispatcher, and
     * cancelling this scope in `clear` stops any of it that has not run yet.
     */
    private val presenterScope = MainScope()
    /**
     * One subscription per worksheet id; a new subscription for the same id takes over its map
     * entry.
     */
    internal val worksheetSubscriptions = mutableMapOf<String, Subscription>()
    /**
     * Indices match the workspace manager's worksheet order, so the indices in add, remove and
     * swap callbacks apply to this list directly; it may only be edited while holding
     * `worksheetsMutex`.
     */
    internal val worksheetViewModels = mutableListOf<WorksheetViewModel>()

    /**
     * Scroll actions that must wait until the view has shown the current list; `showWorksheets`
     * runs them all in its completion callback and then empties the list.
     */
    internal var pendingNavigations: MutableList<() -> Unit> = mutableListOf()
    /**
     * Serialises the initial load, observer edits and single-worksheet refreshes, so that a list
     * index cannot change between its lookup and its use.
     */
    internal val worksheetsMutex = Mutex()

    private var workspaceSubscription: Subscription? = null
    private var worksheetsSubscription: Subscription? = null
    private var editorVisibilitySubscription: Subscription? = null

    init {
        // The first load queues a scroll to the selected worksheet so that it happens after the
        // first render.
        presenterScope.launch {
            worksheetsMutex.withLock {
                pendingNavigations.add { view.scrollToSelectedWorksheet(workspaceManager.selectedIndex) }
                resetWorksheets()
            }
        }

        workspaceSubscription = workspaceManager.observeWorkspace(object : WorkspaceManager.WorkspaceObserver {
            override fun onUpdated(workspace: Workspace) {
                // A workspace update refreshes only the title and buttons, while a workspace
                // change rebuilds the whole worksheet list first.
                presenterScope.launch { workspaceChanged(workspace.id, workspace.title) }
            }
            override fun onChanged(workspace: Workspace) {
                presenterScope.launch {
                    worksheetsMutex.withLock { resetWorksheets() }
                    workspaceChanged(workspace.id, workspace.title)
                }
            }
        })

        worksheetsSubscription = workspaceManager.observeWorksheets(object : WorkspaceManager.WorksheetsObserver {
            override fun onNavigated(index: Int) {}
            override fun onContentReplaced() = super.onContentReplaced()
            override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
                // Subscribes at once, outside the coroutine, so section events for the new
                // worksheet are caught even before its view model is inserted.
                observe(worksheet)
                presenterScope.launch {
                    worksheetsMutex.withLock {
                        worksheetViewModels.add(index, worksheet.toViewModel())
                        // Only animated additions scroll to the new worksheet, and only once the
                        // updated list has been shown.
                        if (animate) {
                            pendingNavigations.add { view.scrollToSelectedWorksheet(index) }
                        }
                        showWorksheets()
                    }
                }
            }
            override fun onRemoved(index: Int) {
                presenterScope.launch {
                    worksheetsMutex.withLock {
                        worksheetViewModels.removeAt(index)
                        showWorksheets()
                    }
                }
            }
            // Selection affects scrolling only, so it calls the view directly without touching the
            // list or taking the lock.
            override fun onSelected(index: Int) = view.scrollToSelectedWorksheet(index)
            override fun onSwapped(fromIndex: Int, toIndex: Int) {
                presenterScope.launch {
                    worksheetsMutex.withLock {
                        Collections.swap(worksheetViewModels, fromIndex, toIndex)
                        showWorksheets()
                    }
                }
            }
        })
    }

    /**
     * Rebuilds one worksheet's view model from the manager's current state and replaces it in
     * place. Nothing happens if the worksheet is no longer in the list or the manager no longer
     * has it.
     */
    internal suspend fun updateWorksheet(id: String) {
        worksheetsMutex.withLock {
            val worksheetViewModel = workspaceManager.getWorksheet(id)?.toViewModel()
            val index = worksheetViewModels.indexOfFirst { x -> x.id == id }
            if (index == -1 || worksheetViewModel == null) return@withLock
            val oldWorksheetViewModel = worksheetViewModels[index]
            val oldLayout = oldWorksheetViewModel.layout
            val newLayout = worksheetViewModel.layout
            // The old layout is attached only when the layout differs and the editor is visible;
            // otherwise `previousLayout` is left as the new view model has it.
            if (!newLayout.hasSameLayoutAs(oldLayout) &&
                workspaceManager.isWorkspaceEditorVisible
            ) {
                worksheetViewModel.previousLayout = oldLayout
            }

            worksheetViewModels[index] = worksheetViewModel

            showWorksheets()
        }
    }

    fun clear() {
        // Cancels the scope first so that queued callbacks cannot run against subscriptions that
        // are about to be released.
        presenterScope.coroutineContext.cancel()
        worksheetSubscriptions.values.forEach { it.unsubscribe() }
        workspaceSubscription?.unsubscribe()
        worksheetsSubscription?.unsubscribe()
        editorVisibilitySubscription?.unsubscribe()
    }

    fun removeSection(sectionId: String) {
        workspaceManager.removeWorksheetSection(sectionId)
    }

    /**
     * A saved layout with unsaved changes opens the save dialog and leaves the workspace open. Any
     * other workspace, saved or not, is replaced at once by an empty one.
     */
    suspend fun closeAllTabs() {
        val workspace = workspaceManager.currentWorkspace
        if (savedLayoutStore.isSavedLayout(workspace.id)) {
            if (savedLayoutStore.doesCurrentWorkspaceHaveUnsavedChanges()) {
                view.saveLayoutDialog(workspace.title)
                return
            }
        }

        workspaceManager.openEmptyWorkspace()

    }

    /**
     * With `saveBeforeClosing` true, the current workspace is written to the saved-layout store
     * before the empty workspace opens.
     */
    suspend fun openEmptyWorkspace(saveBeforeClosing: Boolean) {
        if (saveBeforeClosing) {
            savedLayoutStore.saveLayout(workspaceManager.currentWorkspace)
        }
        workspaceManager.openEmptyWorkspace()
    }

    /**
     * The title is sent to the view only for saved layouts, but the buttons are always refreshed
     * with the saved flag and the worksheet count.
     */
    internal suspend fun workspaceChanged(workspaceId: String, workspaceTitle: String) {
        val isSaved = savedLayoutStore.isSavedLayout(workspaceId)
        if (isSaved) {
            view.workspaceChanged(workspaceTitle)
        }
        view.updateButtons(isSaved, workspaceManager.worksheetsSize)
    }

    internal suspend fun showWorksheets() {
        // Add-worksheet placeholders surround the worksheets on both ends
        val worksheetViewModels = listOf(AddWorksheetViewModel) +
            worksheetViewModels +
            listOf(AddWorksheetViewModel)

        // The list passed here has two more entries than there are worksheets; for example, 3
        // worksheets give 5 entries. The queued navigations run only when the view calls back
        // after showing it.
        view.showWorksheets(worksheetViewModels) {
            pendingNavigations.forEach { action -> action.invoke() }
            pendingNavigations.clear()
        }

        val workspace = workspaceManager.currentWorkspace
        val isSaved = savedLayoutStore.isSavedLayout(workspace.id)
        val worksheetCount = workspaceManager.worksheetsSize
        // The button state comes from the manager's worksheet count, not from this list.
        view.updateButtons(isSaved, worksheetCount)
    }

    /**
     * The caller must hold `worksheetsMutex`. The worksheets are copied once, so the view models
     * and the new subscriptions come from the same snapshot.
     */
    internal suspend fun resetWorksheets() {
        worksheetViewModels.clear()
        val worksheets = workspaceManager.worksheets.toList()
        worksheetViewModels.addAll(worksheets.map { x -> x.toViewModel() })
        showWorksheets()
        observeWorksheets(worksheets)
    }

    private fun observeWorksheets(worksheets: List<Worksheet>) {
        // Old subscriptions are released first so that removed worksheets stop reporting.
        worksheetSubscriptions.values.forEach { it.unsubscribe() }
        worksheetSubscriptions.clear()
        for (worksheet in worksheets) {
            observe(worksheet)
        }
    }

    /**
     * Each callback ignores its arguments and refreshes the whole worksheet by the id captured
     * here. Each callback gets its own coroutine, and the mutex inside `updateWorksheet` makes
     * those refreshes run one after another.
     */
    private fun observe(observedWorksheet: Worksheet) {
        worksheetSubscriptions[observedWorksheet.id] =
            workspaceManager.observeWorksheet(
                worksheetId = observedWorksheet.id,
                object : WorkspaceManager.WorksheetObserver {
                    override fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet) {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean) {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onColumnRemoved(columnIndex: Int) {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onLayoutChanged(worksheet: Worksheet) {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSectionLinkSetChanged() {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSplitterPositionChanged() {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSectionSubtitleChanged() {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onSectionsSwapped() {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }

                    override fun onInsightsPanelChanged() {
                        presenterScope.launch { updateWorksheet(observedWorksheet.id) }
                    }
                }
            )
    }

    /**
     * `totalSections` counts all sections, but a column's entries may be fewer, because tiles that
     * fail to resolve are left out.
     */
    internal suspend fun Worksheet.toViewModel(): WorksheetViewModel =
        WorksheetViewModel(
            id = id,
            columns = columns.toMutableList().map { column -> column.toViewModel() },
            totalSections = sections.size,
            layout = toLayout()
        )

    /**
     * Each tile gets its row index and the column's full row count, so skipped tiles still count
     * toward the insights-panel rule.
     */
    private suspend fun WorksheetColumn.toViewModel(): List<WorkspaceEditorSection> {
        val columnViewModel = mutableListOf<WorkspaceEditorSection>()
        val sectionsInColumn = rows.toMutableList()
        sectionsInColumn.forEachIndexed { index, tile ->
            val results = tile.toViewModel(rows.size, index)
            if (results != null) {
                columnViewModel.add(results)
            }
        }
        return columnViewModel
    }

    /**
     * Only the tile's first section is used. A tile with no sections, or with a kind the section
     * manager does not recognise, gives null and is left out.
     */
    private suspend fun WorksheetTile.toViewModel(
        numberOfRowsInColumn: Int,
        rowIndex: Int
    ): WorkspaceEditorSection? {
        val section = sections.firstOrNull() ?: return null
        val parametersDictionary = ParametersDictionary(section.settings)
        val sectionKind = worksheetSectionManager.getSectionKind(parametersDictionary) ?: return null
        // True only for row 0 of a column with fewer than two rows. For example, a one-row column
        // gives true for its only tile, and a two-row column gives false for both tiles.
        val showInsightsPanelButton = numberOfRowsInColumn < 2 && rowIndex == 0
        val isLinkable = workspaceManager.isSectionLinkable(parametersDictionary)
        val linkSet = LinkSetValue.from(section.linkSet)
        val isFollowsOnly = section.isFollowsOnly()

        // The kind lookup has already returned null for unknown kinds, so an empty section gets
        // here only if its kind resolves.
        return if (section.isEmpty()) {
            WorkspaceEditorSection.Empty(
                id = section.id,
                rowPercent = rowPercent,
                canSplitColumn = showInsightsPanelButton
            )
        } else if (sectionKind == "Resource") {
            // A resource section needs an "Id" parameter and a catalog entry; if either is
            // missing, the tile is dropped.
            val resourceId = parametersDictionary["Id"] as String? ?: return null
            val resourceInfo = libraryCatalog.getResource(resourceId, MINIMUM_RESOURCE_FIELDS) ?: return null
            val title = IResourceInfoUtility.getBestTitle(resourceInfo)
            WorkspaceEditorSection.Resource(
                id = section.id,
                title = title,
                subtitle = section.subtitle,
                resourceInfo = resourceInfo,
                rowPercent = rowPercent,
                canSplitColumn = showInsightsPanelButton,
                isLinkable = isLinkable,
                linkSet = linkSet,
                linkSetFollowsOnly = isFollowsOnly
            )
        } else {
            // Any kind other than "Resource" is treated as a tool, named and described from its
            // parameters.
            val title = parametersDictionary.getToolName(worksheetSectionManager)
            val toolInfo = toolInfoMapper.getToolInfo(parametersDictionary)
            WorkspaceEditorSection.Tool(
                id = section.id,
                name = title,
                info = toolInfo,
                rowPercent = rowPercent,
                canSplitColumn = showInsightsPanelButton,
                isLinkable = isLinkable,
                linkSet = linkSet,
                linkSetFollowsOnly = isFollowsOnly
            )
        }
    }

    companion object {
        /**
         * Asks the catalog only for the fields needed to pick a display title and identify the
         * resource.
         */
        private val MINIMUM_RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.TITLE,
            ResourceField.CUSTOM_TITLE,
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION
        )
    }

    /**
     * Supplies the presenter's other dependencies, so callers pass only the view.
     */
    interface Factory {
        fun create(view: IWorkspaceEditorView): WorkspaceEditorPresenter
    }
}
