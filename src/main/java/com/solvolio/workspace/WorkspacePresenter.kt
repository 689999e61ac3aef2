/*
 * Connects the workspace manager to the workspace view: manager events redraw the worksheet list
 * and, once the view finishes showing it, navigate to a queued index. It also watches only the
 * selected worksheet's sections and tells the control service whether the bottom navigation may
 * hide. Events that can change the selection re-target that watcher. Subscriptions are taken in
 * init and released only by clear().
 */
package com.solvolio.workspace

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.utility.unsubscribeAll
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorkspacePresenter(
    private val view: IWorkspaceView,
    private val workspaceManager: IWorkspaceManager,
    private val authenticationAuthority: AuthenticationAuthority,
    private val notificationRepository: NotificationRepository,
    private val workspaceControlService: WorkspaceControlService,
) {
    /**
     * List-level observers registered in init; they are released together in clear().
     */
    private val subscriptions = mutableListOf<Subscription>()
    /**
     * Navigation queued for after the next redraw; the updateWorksheets callback consumes and
     * clears it.
     */
    private var pendingNavigation: PendingNavigation? = null
    /**
     * Observer for the selected worksheet alone, replaced on each resubscribe.
     */
    private var worksheetObserverSubscription: Subscription? = null

    private data class PendingNavigation(val index: Int, val animate: Boolean)

    init {
        workspaceManager.ensureWorkspaceCompatibility()

        workspaceManager.observeWorksheets(object : WorkspaceManager.WorksheetsObserver {
            override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
                // Queued before the redraw so the view moves to the added worksheet only after the
                // list includes it.
                pendingNavigation = PendingNavigation(index, animate)
                updateWorksheets()
            }

            // No navigation is queued here, so the view is redrawn without moving to a new index.
            override fun onRemoved(index: Int) {
                updateWorksheets()
                updateCanHideBottomNav()
                resubscribeToCurrentWorksheet()
            }

            override fun onSwapped(fromIndex: Int, toIndex: Int) {
                updateWorksheets()
                updateCanHideBottomNav()
                resubscribeToCurrentWorksheet()
            }

            override fun onSelected(index: Int) {
                pendingNavigation = PendingNavigation(index, false)
                updateWorksheets()
                updateCanHideBottomNav()
                resubscribeToCurrentWorksheet()
            }

            // Navigates right away without redrawing, because the worksheet list itself is
            // unchanged.
            override fun onNavigated(index: Int) {
                view.navigateToWorksheet(index, true)
                updateCanHideBottomNav()
                resubscribeToCurrentWorksheet()
            }
        }).addTo(subscriptions)

        workspaceManager.observeWorkspace(object : WorkspaceManager.WorkspaceObserver {
            override fun onChanged(workspace: Workspace) {
                // A replaced workspace jumps to its own selected index without animation.
                pendingNavigation = PendingNavigation(workspace.selectedIndex, false)
                updateWorksheets()
                updateCanHideBottomNav()
                resubscribeToCurrentWorksheet()
            }

            override fun onUpdated(workspace: Workspace) {
            }
        }).addTo(subscriptions)

        /**
         * Sets the bottom-nav state and the worksheet observer for the selection present at
         * construction.
         */
        updateCanHideBottomNav()
        resubscribeToCurrentWorksheet()
    }

    fun getUnreadNotificationCount(): StateFlow<Int> {
        return notificationRepository.unreadCount
    }

    /**
     * The old observer is dropped first, so no more than one worksheet is observed; with no
     * selection, or a selection without an id, none is observed afterwards.
     */
    private fun resubscribeToCurrentWorksheet() {
        worksheetObserverSubscription?.unsubscribe()
        val currentWorksheet = workspaceManager.selectedWorksheet ?: return
        val currentWorksheetId = currentWorksheet.id ?: return
        worksheetObserverSubscription = workspaceManager.observeWorksheet(
                currentWorksheetId,
                object : WorkspaceManager.WorksheetObserver {
                    // Structural changes (added, removed or changed sections, removed columns,
                    // layout) recompute the bottom-nav flag; the empty callbacks below ignore
                    // events that cannot change it.
                    override fun onSectionAdded(
                            columnIndex: Int,
                            rowIndex: Int,
                            worksheet: Worksheet
                    ) {
                        updateCanHideBottomNav()
                    }

                    override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) {
                        updateCanHideBottomNav()
                    }

                    override fun onSectionChanged(
                            worksheetSection: WorksheetSection,
                            updateHistoryAndLinkset: Boolean
                    ) {
                        updateCanHideBottomNav()
                    }

                    override fun onColumnRemoved(columnIndex: Int) {
                        updateCanHideBottomNav()
                    }

                    override fun onLayoutChanged(worksheet: Worksheet) {
                        updateCanHideBottomNav()
                    }

                    override fun onSectionLinkSetChanged() {
                    }

                    override fun onSectionSubtitleChanged() {
                    }

                    override fun onSectionsSwapped() {
                    }

                    override fun onSplitterPositionChanged() {
                    }

                    override fun onInsightsPanelChanged() {
                    }
                }
        )
    }

    private fun updateCanHideBottomNav() {
        // With no selection the service keeps whatever value it last received.
        val currentWorksheet = workspaceManager.selectedWorksheet ?: return
        workspaceControlService.setCanHideBottomNav(isAllResourceSections(currentWorksheet))
    }

    // True when the worksheet has at least one non-empty section and every such section is a resource.
    private fun isAllResourceSections(worksheet: Worksheet): Boolean {
        // Example: sections [empty, Resource, Resource] leave two, both Resource, giving true;
        // all-empty gives false; one non-Resource section gives false.
        return worksheet.sections.filter {
            !it.isEmpty()
        }.let { resourceSections ->
            resourceSections.isNotEmpty() && resourceSections.all {
                ParametersDictionary(it.settings)[""] == "Resource"
            }
        }
    }

    fun updateWorksheets() {
        // The callback reads pendingNavigation when the view finishes, so a value set in between
        // is honored; animation is suppressed while the workspace editor is visible.
        view.showWorksheets(workspaceManager.worksheets) {
            pendingNavigation?.let { (index, animate) ->
                view.navigateToWorksheet(
                        index,
                        animate && !workspaceManager.isWorkspaceEditorVisible
                )
            }
            // Cleared even when nothing was queued, so each queued navigation runs once.
            pendingNavigation = null
        }
    }

    /**
     * After this the presenter no longer reacts to workspace or worksheet changes.
     */
    fun clear() {
        subscriptions.unsubscribeAll()
        subscriptions.clear()
        worksheetObserverSubscription?.unsubscribe()
        worksheetObserverSubscription = null
    }

    /**
     * Does nothing when there is no selection or the selected worksheet has no id.
     */
    fun changeWorksheetLayout(layoutTemplate: List<Int>) {
        workspaceManager.selectedWorksheet?.id?.let { id ->
            workspaceManager.updateLayout(id, layoutTemplate)
        }
    }

    /**
     * Does not return until the launched collection ends, because coroutineScope waits for its
     * children.
     */
    suspend fun refreshOnAuthentication() = coroutineScope {
        launch {
            authenticationAuthority.onSignIn.collectLatest {
                // Each sign-in queues the current index, blanks the view and then redraws, and
                // that redraw consumes the queued navigation.
                pendingNavigation = PendingNavigation(workspaceManager.selectedIndex, false)

                view.showWorksheets(emptyList()) {
                    updateWorksheets()
                }
            }
        }
    }
}
