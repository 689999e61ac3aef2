/*
 * Shows one reading plan inside a workspace tile: the plan id from the fragment arguments is
 * passed to ReadingPlanViewModel, and the loaded plan is shown in a RecyclerView through
 * ReadingPlanAdapter. The adapter calls back into this fragment for session clicks, mark-as-read
 * and the next reading. A collector bound to the view lifecycle watches readingPlanResult and
 * switches between the list and the invalid-plan text. On success it rebuilds the toolbar menu,
 * whose items depend on the plan's state and on what the parent container tile allows. Opening a
 * session first checks access, then hands the session's first reading to the parent fragment.
 */
package com.solvolio.commonlogos.readingplan.overview

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.commonlogos.databinding.FragmentReadingPlanBinding
import com.solvolio.commonlogos.documents.AddDocumentToFavorite
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment
import com.solvolio.commonlogos.readingplan.view.BaseFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.bundle.requireString
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.RenameDocumentDialog
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's listener and as a workspace drag target whose touch area becomes the
 * toolbar once the view exists.
 */
@AndroidEntryPoint
class ReadingPlanFragment : Hilt_ReadingPlanFragment(), ReadingPlanAdapterListener, DragTarget {
    @Inject lateinit var controlService: WorkspaceController
    @Inject lateinit var screenNavigator: IScreenNavigator
    @Inject lateinit var favoritesRepository: FavoritesRepository

    /**
     * Set in onViewCreated; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readingPlanId: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: ReadingPlanAdapter
    private lateinit var toolbar: CollapsibleToolbar
    /**
     * Kept so onDestroyView can detach the toolbar from the workspace controller, then nulled so a
     * later destroy finds nothing to release.
     */
    private var toolbarSubscription: Subscription? = null
    private lateinit var invalidReadingPlanView: TextView
    /**
     * Starts as null and receives the toolbar in onViewCreated, so observers learn which view
     * starts drags.
     */
    private val dragTouchTarget = MutableStateFlow<View?>(null)
    override fun getDragTouchTarget(): MutableStateFlow<View?> = dragTouchTarget
    /**
     * The whole fragment view serves as the drag shadow; it is null before onCreateView and after
     * the view is destroyed.
     */
    override val dragShadowView: View? get() = view
    private var isInitialized = false
    private val viewModel: ReadingPlanViewModel by viewModels()

    /**
     * Only the binding's root is kept; child views are looked up by id in onViewCreated.
     */
    override fun onCreateView(inflater 
        : LayoutInflater,container : ViewGroup?, savedInstanceState: Bundle?)
    : View {
        return FragmentReadingPlanBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Key must match the one written by newInstance; loading starts here, but results reach
        // the views only through the collector further down.
        readingPlanId = requireArguments().requireString("ReadingPlanId")
        viewModel.loadReadingPlan(readingPlanId)
        recyclerViewAdapter = ReadingPlanAdapter(this)
        toolbar = view.findViewById(R.id.toolbar)

        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)
        // Runs in the view lifecycle scope, so the emission is tied to this view instance.
        viewLifecycleOwner.lifecycleScope.launch { getDragTouchTarget().emit(toolbar) }

        // First build runs before any plan is loaded, so readingPlan is null: restart is hidden
        // (null == true is false) and adjust-to-today is shown (null != true is true).
        initializeToolbar()

        recyclerView = view.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Divider orientation follows the layout manager, which is vertical by default.
        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            (recyclerView.layoutManager as LinearLayoutManager).orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // Change animations are off so rows updated in place, such as a session marked read, do
        // not cross-fade.
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        recyclerView.adapter = recyclerViewAdapter
        controlService.attachTapGestureListeners(recyclerView)

        // Taps on the background, the list and the toolbar all report the same single-tap tag to
        // the workspace controller.
        view.setOnClickListener {
            this@ReadingPlanFragment.controlService.sendSingleTap("ReadingPlanFragment")
        }
        toolbar.setOnClickListener {
            this@ReadingPlanFragment.controlService.sendSingleTap("ReadingPlanFragment")
        }
        invalidReadingPlanView = view.findViewById(R.id.invalid_text)

        TrackerUtility.sendView("/documents/readingPlan", readingPlanId)

        isInitialized = true

        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, and
            // collectLatest drops work on an older result when a newer one arrives; a null result
            // leaves the views unchanged.
            viewModel.readingPlanResult.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { readingPlanResult ->
                readingPlanResult?.let { result ->
                    invalidReadingPlanView.isVisible = result.isFailure
                    recyclerView.isVisible = result.isSuccess
                    // On success initializeToolbar below clears and re-inflates the menu, so this
                    // visibility setting lasts only while the result is a failure.
                    toolbar.menu.findItem(R.id.reading_plan_delete_plan).isVisible = result.isSuccess

                    if (result.isSuccess) {
                        // getOrThrow cannot throw here because isSuccess was just checked.
                        recyclerViewAdapter.updateReadingPlan(result.getOrThrow())
                        // Rebuilt after the adapter update so restart and adjust-to-today reflect
                        // the newly loaded plan.
                        initializeToolbar()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        super.onDestroyView()
    }

    /**
     * Reads the view model's cached plan info; if no plan is loaded or there is no current
     * session, nothing happens.
     */
    override fun goToNextReading() {
        viewModel.readingPlanInfo?.readingPlan?.currentSession?.let { goToSession(it) }
    }

    override fun onSessionClicked(session: ReadingSessionDto) {
        goToSession(session)
    }

    override fun markAsRead(session: ReadingSessionDto, isRead: Boolean) {
        viewModel.markAsRead(session, isRead)
    }

    /**
     * The tracking event is sent before the access check, so it is recorded even when the reading
     * is refused.
     */
    private fun goToSession(session: ReadingSessionDto) {
        TrackerUtility.sendEvent("Reading Plans", "Read")
        // Launched in the view lifecycle scope, so the check and navigation are cancelled if the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val isAccessible = viewModel.canReadSession(session)

            if (!isAccessible) {
                showUnownedResourceAlert()
            } else {
                // A session with no readings does nothing; otherwise only the first reading is
                // opened, and only if the parent implements IMainControllerFragment.
                val readingData = session.readings.firstOrNull() ?: return@launch
                (parentFragment as? IMainControllerFragment)?.openReadingDirectly(readingData, readingPlanId)
            }
        }
    }

    override fun onCompletedSessionsClicked() {
        showScreen(ReadingPlanScreenType.READING_PLAN_COMPLETED_SESSIONS, readingPlanId)
    }

    /**
     * Informational dialog whose OK button only dismisses it.
     */
    private fun showUnownedResourceAlert() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reading_plan_unowned_book_popup_title)
            .setMessage(R.string.reading_plan_unowned_book_popup_message)
            .setPositiveButton(R.string.ok, null)
        val dialog = builder.create()
        dialog.show()
    }

    override fun openLansavioGroupsWebsite() {
        (activity as ReaderSuiteMainActivity).openLansavioGroupsWebsite()
    }

    override fun onWorkspaceUpdated() {
        initializeToolbar()
    }

    /**
     * excludeFromHistory keeps the library screen out of navigation history; if buildNavigation
     * returns null, nothing happens.
     */
    private fun showReadingPlanLibraryScreen() {
        val navigation = screenNavigator.buildNavigation(LibraryScreen(LibraryTab.READING))
        navigation?.excludeFromHistory()?.go()
    }

    /**
     * Clears and re-inflates the menu each time, so repeated calls from load results and workspace
     * updates never stack items or listeners.
     */
    private fun initializeToolbar() {
        toolbar.navigationIcon = null
        toolbar.title = getString(R.string.reading_plan)

        val menu = toolbar.menu
        menu.clear()
        val menuInflater = MenuInflater(context)
        menuInflater.inflate(R.menu.reading_plan_toolbar_menu, menu)
        val readingPlansIcon = menu.findItem(R.id.show_reading_plans)
        val toolbarIconColor = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.toolbarIconColor)
        // MODULATE multiplies the icon's colors by the themed toolbar icon color.
        readingPlansIcon.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(toolbarIconColor, BlendModeCompat.MODULATE)
        readingPlansIcon.setOnMenuItemClickListener {
            showReadingPlanLibraryScreen()
            true
        }
        val menuItemIconColor = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor)
        val menuItemIconColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(menuItemIconColor, BlendModeCompat.MODULATE)
        listOf(
            R.id.reading_plan_rename_plan,
            R.id.reading_plan_restart_plan,
            R.id.reading_plan_adjust_to_today,
            R.id.reading_plan_add_to_favorites,
            R.id.reading_plan_delete_plan,
            R.id.reading_plan_view_settings,
        ).forEach { menuItemId ->
            menu.findItem(menuItemId).icon?.colorFilter = menuItemIconColorFilter
        }
        val readingPlan = viewModel.readingPlanInfo?.readingPlan

        // Example: a completed plan shows restart; a plan that is up to date hides
        // adjust-to-today.
        menu.findItem(R.id.reading_plan_restart_plan).isVisible = readingPlan?.isPlanCompleted() == true
        menu.findItem(R.id.reading_plan_adjust_to_today).isVisible = readingPlan?.isPlanUpToDate() != true
        val splitTileItem = menu.findItem(R.id.split_tile)
        splitTileItem.icon?.colorFilter = menuItemIconColorFilter
        // Split, close and change-resource appear only when the parent is a
        // ReadingPlanContainerFragment that allows them; any other parent hides all three.
        splitTileItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canSplitTile() ?: false

        val closeTileItem = menu.findItem(R.id.close_tile)
        closeTileItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canCloseTile() ?: false
        closeTileItem.icon?.colorFilter = menuItemIconColorFilter

        val changeResourceItem = menu.findItem(R.id.change_resource)
        changeResourceItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canChangeResource() ?: false
        changeResourceItem.icon?.colorFilter = menuItemIconColorFilter

        // Returns true for every item, including ids not listed, so each click counts as handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.reading_plan_rename_plan -> renameReadingPlan()
                R.id.reading_plan_restart_plan -> viewModel.restartReadingPlan(readingPlanId)
                R.id.reading_plan_adjust_to_today -> viewModel.adjustToToday(readingPlanId)
                R.id.reading_plan_add_to_favorites -> addToFavorites()
                R.id.reading_plan_delete_plan -> {
                    // Navigation away starts right after the delete request, without waiting for
                    // the delete to finish.
                    viewModel.deletePlan(readingPlanId)
                    navigateToWorkspaceEditor()
                }
                R.id.reading_plan_view_settings -> {
                    TrackerUtility.sendEvent(
                        "Reading Action",
                        "Display Settings")

                    screenNavigator.buildNavigation(SettingsScreen(SettingsArgs(
                        settingsToDisplay = SettingsToDisplay(showDisplayTab = true)
                    ))).go()
                }
                R.id.split_tile -> {
                    (parentFragment as? ReadingPlanContainerFragment)?.splitTile()
                }
                R.id.close_tile -> {
                    (parentFragment as? ReadingPlanContainerFragment)?.closeTile()
                }
                R.id.change_resource -> {
                    (parentFragment as? ReadingPlanContainerFragment)?.changeResource()
                }
            }
            true
        }
    }

    private fun addToFavorites() {
        TrackerUtility.sendEvent(
            "/documents",
            "Add Favorite")

        // Without document info the tracking event is still sent but nothing is added.
        val info = viewModel.documentInfo ?: return
        // Builds the favorite's title as the document title followed by the localized reading_plan
        // string in parentheses.
        val title = info.title + " (" + getString(R.string.reading_plan) + ")"
        // Adding runs in the view lifecycle scope, so it stops if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            AddDocumentToFavorite.addToFavorites(favoritesRepository, context, info, title)
        }
    }

    private fun renameReadingPlan() {
        val dialog = RenameDocumentDialog(context)

        // The dialog is pre-filled with the current title, or an empty string when no plan is
        // loaded; the entered text goes to the view model with this plan's id.
        dialog.createPopupDialog(
            getString(R.string.reading_plan_rename),
            viewModel.readingPlanInfo?.readingPlan?.title ?: ""
        ) { text -> viewModel.renameReadingPlan(readingPlanId, text) }
    }

    private fun navigateToWorkspaceEditor() {
        (parentFragment as? ReadingPlanContainerFragment)?.navigateToWorkspaceEditor()
    }

    companion object {
        /**
         * Stores the id under the same key that onViewCreated reads back.
         */
        fun newInstance(readingPlanId: String): ReadingPlanFragment =
            ReadingPlanFragment().apply {
                arguments = bundleOf("ReadingPlanId" to readingPlanId)
            }
    }
}
