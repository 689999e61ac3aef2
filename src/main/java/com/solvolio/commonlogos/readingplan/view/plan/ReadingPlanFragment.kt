/*
 * Shows one reading plan document as a list, with a toolbar of plan actions, inside a workspace
 * tile. onAttach creates the presenter and the adapter that shares it. onViewCreated then wires
 * the toolbar and list, reads the plan id from the arguments, looks up its document info and asks
 * the presenter to load it. Results come back through the IReadingPlanView overrides such as
 * updateView and invalidReadingPlan. While the view is started, sync changes to this document
 * either remove its worksheet sections on deletion or reload it on modification. The isInitialized
 * flag stops loading before onViewCreated has finished.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.base.Preconditions
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.commonlogos.documents.AddDocumentToFavorite
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.commonlogos.readingplan.model.ReadingPlanInfo
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanPresenter
import com.solvolio.commonlogos.readingplan.view.ReadingPlanMainFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.viewinterface.IReadingPlanView
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.digitallibrary.IFavoritesManager
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.RenameDocumentDialog
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * As a DragTarget, the toolbar is the touch target that starts a drag and the whole fragment view
 * is the drag shadow.
 */
class ReadingPlanFragment : Hilt_ReadingPlanFragment(), IReadingPlanView, DragTarget {
    @Inject
    lateinit var screenNavigator: IScreenNavigator

    @Inject
    lateinit var favoritesManager: IFavoritesManager

    @Inject
    lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier

    /**
     * The View Controller for the workspaces.
     */
    @Inject
    lateinit var controlService: WorkspaceController

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: ReadingPlanPresenter
    private lateinit var recyclerViewAdapter: ReadingPlanRecyclerViewAdapter
    private lateinit var invalidReadingPlanView: TextView
    /**
     * Set in onViewCreated from the arguments. Menu handlers and showCompletedSessions read it, so
     * they must not run before the view is created.
     */
    private lateinit var readingPlanId: String
    /**
     * Stays null when the document manager has no info for the id, and showReadingPlan then does
     * nothing.
     */
    private var documentInfo: IDocumentInfo? = null
    private var isInitialized = false
    /**
     * Returned by attachCollapsibleToolbar and released in onDestroyView so the controller drops
     * this toolbar with the view.
     */
    private var toolbarSubscription: Subscription? = null

    /**
     * Starts null, and onViewCreated emits the toolbar once it exists.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    /**
     * Null whenever the fragment has no view, before onCreateView or after onDestroyView.
     */
    override val dragShadowView: View?
        get() = view

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("ReadingPlanFragment", "onCreateView")
        return inflater.inflate(R.layout.fragment_reading_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)

        // emit is a suspend function, so it runs in the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(toolbar) }
        // The adapter has no plan info yet, so the restart and adjust items start hidden and
        // updateView rebuilds the menu later. The menu must exist before the document lookup,
        // because invalidReadingPlan looks up the delete item.
        initializeToolbar()
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.getContext(),
                (recyclerView.getLayoutManager() as LinearLayoutManager).getOrientation()
            )
        )
        // The adapter was created in onAttach, which runs before the view is created.
        recyclerView.adapter = recyclerViewAdapter
        controlService.attachTapGestureListeners(recyclerView)

        // Taps on the root view and the toolbar go to the workspace controller as single taps.
        view.setOnClickListener({ v -> controlService.sendSingleTap() })
        toolbar.setOnClickListener { v: View? -> controlService.sendSingleTap() }

        invalidReadingPlanView = view.findViewById(R.id.invalid_text)

        // Throws if the argument is missing. newInstance always stores it under this key.
        readingPlanId = requireArguments().getString("ReadingPlanId")!!
        TrackerUtility.sendView("/documents/readingPlan", readingPlanId)
        // This triggers onDocumentInfoChanged, but showReadingPlan returns early because
        // isInitialized is still false. The plan only loads on the explicit call two lines below,
        // after every view field is set.
        setInitialDocumentId(readingPlanId)
        isInitialized = true
        showReadingPlan()

        // Collection runs only while the view is at least STARTED. collectLatest cancels
        // unfinished handling of an older change log when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            documentSyncChangeNotifier.documentsChangedFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { log ->
                    if (documentInfo != null && log.documentKind == ReadingPlanDocument.getDocumentKind()) {
                        val documentId = documentInfo!!.documentId
                        // Deletion wins over modification. A deleted plan only has its worksheet
                        // sections removed, and only a modified one is reloaded.
                        if (log.deletedItemIds.contains(documentId)) {
                            workspaceManager.removeWorksheetSectionsWithDocumentId(
                                documentId!!
                            )
                        } else if (log.modifiedItemIds.contains(documentId)) {
                            showReadingPlan()
                        }
                    }
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter gets this fragment as its view, and the adapter shares the same presenter
        // instance.
        presenter = ReadingPlanPresenter(context, this)
        recyclerViewAdapter = ReadingPlanRecyclerViewAdapter(presenter)
    }

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        // Clearing the adapter detaches it from the destroyed RecyclerView. The adapter itself
        // lives until the next onAttach.
        recyclerView.adapter = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter jobs are cancelled only when the fragment itself is destroyed, not on each
        // view teardown.
        presenter.cancelJobs()
    }

    override fun updateView(readingPlanInfo: ReadingPlanInfo) {
        // The toolbar is rebuilt so that the restart and adjust items follow the new plan summary.
        recyclerViewAdapter.readingPlanInfo = readingPlanInfo
        initializeToolbar()
    }

    /**
     * Swaps the list for the invalid-plan text and hides deletion. The toolbar and invalid text
     * view must already be bound.
     */
    override fun invalidReadingPlan() {
        invalidReadingPlanView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        val deletePlanItem =
            toolbar.menu.findItem(R.id.reading_plan_delete_plan)
        deletePlanItem.isVisible = false
    }

    override fun showReadingsUsingResourceFragment(
        readingPlanId: String,
        readingPlanTitle: String,
        sessionIndex: Int
    ) {
        showScreen(
            ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS,
            readingPlanId,
            readingPlanTitle,
            sessionIndex
        )
    }

    /**
     * The title passed is null when no document info was found.
     */
    override fun showCompletedSessions() {
        showScreen(
            ReadingPlanScreenType.READING_PLAN_COMPLETED_SESSIONS,
            readingPlanId,
            if (documentInfo != null) documentInfo!!.title else null
        )
    }

    /**
     * The OK button has no listener and only dismisses the dialog.
     */
    override fun showUnownedResourceAlert() {
        val builder =
            AlertDialog.Builder(context)
        builder.setTitle(R.string.reading_plan_unowned_book_popup_title)
            .setMessage(R.string.reading_plan_unowned_book_popup_message)
            .setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    /**
     * Requires the hosting activity to be a ReaderSuiteMainActivity, otherwise the cast throws
     * ClassCastException.
     */
    override fun openLansavioGroupsWebsite() {
        (activity as ReaderSuiteMainActivity).openLansavioGroupsWebsite()
    }

    override fun onWorkspaceUpdated() {
        initializeToolbar()
    }

    private fun showReadingPlan() {
        if (!isInitialized) {
            // onViewCreated has not finished yet; it shows the plan once initialized.
            return
        }

        if (documentInfo == null) {
            return
        }

        // Throws IllegalStateException if the id resolved to a document of another kind.
        Preconditions.checkState(documentInfo!!.documentKind == ReadingPlanDocument.getDocumentKind())
        presenter.showReadingPlan(documentInfo!!)
    }

    private fun showReadingPlanLibraryScreen() {
        // The navigator comes from the service locator, not the injected field. If it is null, the
        // safe-call chain skips navigation, and the library screen is kept out of the back
        // history.
        val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
        screenNavigator
            ?.buildNavigation(LibraryScreen(LibraryTab.READING))
            ?.excludeFromHistory()
            ?.go()
    }

    /**
     * Clears and re-inflates the menu on every call, so repeated calls from updateView or
     * onWorkspaceUpdated do not duplicate items. The item listener is also replaced each time.
     */
    private fun initializeToolbar() {
        toolbar.navigationIcon = null
        toolbar.title = getString(R.string.reading_plan)

        val menu = toolbar.menu
        menu.clear()
        MenuInflater(context).inflate(R.menu.reading_plan_toolbar_menu, menu)
        val readingPlanItem = menu.findItem(R.id.show_reading_plans)
        val tintColor = ContextUtility.obtainStyledColorAttribute(
            requireContext(),
            R.attr.toolbarIconColor
        )
        // MODULATE multiplies the icon colours by the themed toolbar icon colour.
        readingPlanItem.icon?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                tintColor,
                BlendModeCompat.MODULATE
            )
        )
        readingPlanItem.setOnMenuItemClickListener {
            showReadingPlanLibraryScreen()
            true
        }
        val menuItemTintColor = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            ),
            BlendModeCompat.MODULATE
        )
        val menuIds = listOf(
            R.id.reading_plan_rename_plan,
            R.id.reading_plan_restart_plan,
            R.id.reading_plan_adjust_to_today,
            R.id.reading_plan_add_to_favorites,
            R.id.reading_plan_delete_plan,
            R.id.reading_plan_view_settings
        )
        for (menuId in menuIds) {
            menu.findItem(menuId).icon?.setColorFilter(menuItemTintColor)
        }
        val readingPlanInfo = recyclerViewAdapter.readingPlanInfo
        val planSummary = readingPlanInfo?.readingPlanSummary
        // With no plan info, planSummary is null and both items are hidden. A completed plan shows
        // restart, and an overdue plan shows adjust to today.
        menu.findItem(R.id.reading_plan_restart_plan)
            .setVisible(planSummary?.isPlanCompleted ?: false)
        menu.findItem(R.id.reading_plan_adjust_to_today)
            .setVisible(planSummary?.isPlanOverdue ?: false)
        menu.findItem(R.id.split_tile).icon?.setColorFilter(menuItemTintColor)
        // Split is offered only when the parent is a ReadingPlanMainFragment and it reports that a
        // split is possible.
        menu.findItem(R.id.split_tile)
            .setVisible((parentFragment as? ReadingPlanMainFragment)?.canSplitTile() ?: false)
        menu.findItem(R.id.close_tile).icon?.setColorFilter(menuItemTintColor)
        menu.findItem(R.id.change_resource).icon?.setColorFilter(menuItemTintColor)

        // The listener returns true for every item, including ids it does not handle.
        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            val menuItemId = menuItem.itemId
            if (menuItemId == R.id.reading_plan_rename_plan) {
                renameReadingPlan()
            } else if (menuItemId == R.id.reading_plan_restart_plan) {
                // After restarting or adjusting, the plan is reloaded so the list and toolbar
                // reflect the new schedule.
                presenter.restartReadingPlan(readingPlanId)
                showReadingPlan()
            } else if (menuItemId == R.id.reading_plan_adjust_to_today) {
                presenter.adjustToToday(readingPlanId)
                showReadingPlan()
            } else if (menuItemId == R.id.reading_plan_add_to_favorites) {
                addToFavorites()
            } else if (menuItemId == R.id.reading_plan_delete_plan) {
                // After deleting, the tile leaves this plan for the workspace editor.
                presenter.deletePlan(readingPlanId)
                navigateToWorkspaceEditor()
            } else if (menuItemId == R.id.reading_plan_view_settings) {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator
                    .buildNavigation(
                        SettingsScreen(
                            SettingsArgs(
                                settingsToDisplay = SettingsToDisplay(true)
                            )
                        )
                    ).go()
            } else if (menuItemId == R.id.split_tile) {
                (parentFragment as? ReadingPlanMainFragment)?.splitTile()
            } else if (menuItemId == R.id.close_tile) {
                (parentFragment as? ReadingPlanMainFragment)?.closeTile()
            } else if (menuItemId == R.id.change_resource) {
                (parentFragment as? ReadingPlanMainFragment)?.changeResource()
            }
            // Marks the click as consumed for every item, matched or not.
            true
        }
    }

    /**
     * The document manager must exist (the !! throws otherwise). A null lookup result marks the
     * plan invalid through setDocumentInfo.
     */
    fun setInitialDocumentId(readingPlanId: String) {
        val documentManager = CommonLogosServices.getDocumentManager()!!
        setDocumentInfo(documentManager.getDocumentInfo(readingPlanId))
    }

    private fun renameReadingPlan() {
        val renameDialog = RenameDocumentDialog(context)
        val title = getString(R.string.reading_plan_rename)
        val readingPlanInfo = recyclerViewAdapter.readingPlanInfo
        val initialText = readingPlanInfo?.title ?: ""
        // The dialog starts with the current plan title, or empty text if none is loaded yet. It
        // passes the entered text to the presenter without reloading here.
        renameDialog.createPopupDialog(title, initialText) { newText: String ->
            presenter.renameReadingPlan(
                readingPlanId,
                newText
            )
        }
    }

    private fun setDocumentInfo(documentInfo: IDocumentInfo?) {
        // documentChanged is true only for a non-null info whose id differs from the held one. For
        // example, null to id A triggers a reload, A to A does not, and any value to null does
        // not.
        val documentChanged = documentInfo != null && (this.documentInfo == null
                || this.documentInfo!!.documentId != documentInfo.documentId)
        // A null lookup logs the failure and shows the invalid state, and the field is still
        // cleared to null.
        if (documentInfo == null) {
            ReadingPlanLogger.logReadingPlanLoadError("Failed to load reading plan document info")
            invalidReadingPlan()
        }
        this.documentInfo = documentInfo
        if (documentChanged) {
            onDocumentInfoChanged()
        }
    }

    /**
     * Document info changed.
     */
    fun onDocumentInfoChanged() {
        // The load itself still waits for isInitialized inside showReadingPlan.
        Log.d("ReadingPlanFragment", "onDocumentInfoChanged")

        showReadingPlan()
    }

    /**
     * For a document titled T, the favorite is named T followed by the reading plan label in
     * parentheses. The insert runs in the view lifecycle scope and is cancelled if the view is
     * destroyed first. Nothing happens without document info.
     */
    private fun addToFavorites() {
        TrackerUtility.sendEvent("/documents", "Add Favorite")
        val info = documentInfo
        if (info != null) {
            val displayTitle =
                info.title + " (" + getString(R.string.reading_plan) + ")"
            viewLifecycleOwner.lifecycleScope.launch {
                AddDocumentToFavorite.addToFavorites(
                    favoritesManager,
                    context,
                    info,
                    displayTitle
                )
            }
        }
    }

    /**
     * Does nothing unless the parent is a ReadingPlanMainFragment.
     */
    private fun navigateToWorkspaceEditor() {
        (parentFragment as? ReadingPlanMainFragment)?.navigateToWorkspaceEditor()
    }

    companion object {
        /**
         * Stores the id under the same key that onViewCreated reads with requireArguments.
         */
        fun newInstance(readingPlanId: String): ReadingPlanFragment {
            val fragment = ReadingPlanFragment()
            val args = Bundle()
            args.putString("ReadingPlanId", readingPlanId)
            fragment.arguments = args
            return fragment
        }
    }
}
