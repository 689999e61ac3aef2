/*
 * Shows the open worksheets as a horizontally scrolling, snapping carousel, where the user picks,
 * reorders, adds and closes worksheets and opens the preferred Bible. Changes go to the workspace
 * manager or the presenter, which then call back through the view methods (showWorksheets,
 * showWorksheetsSwapped, updateButtons, scrollToSelectedWorksheet) to refresh the list and
 * buttons. The workspace manager's animationState is shared with those callbacks: add and remove
 * paths set it so that the scroll callback skips its scroll. onViewCreated must create the
 * presenter and adapter before initializeViews wires the recycler, and onDestroyView undoes that
 * wiring. Dragging a card zooms the carousel out, and ending the drag zooms it back.
 */
package com.solvolio.workspace.editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerScreen
import com.solvolio.preferences.bible.PreferredBibleScreen
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.EditorMode
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceSnapshotManager
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.picker.WorksheetPickerScreen
import com.solvolio.workspace.savedlayouts.SavedLayoutsFragment
import com.solvolio.workspace.savedlayouts.dialog.DefaultSaveLayoutDialog
import com.solvolio.workspace.worksheetlayout.WorksheetLayoutChooser

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * Acts as the editor view for its presenter and as the listener for the worksheet adapter's
 * clicks, drags and section actions.
 */
@AndroidEntryPoint
class WorkspaceEditorFragment :
    Hilt_WorkspaceEditorFragment(),
    IWorkspaceEditorView,
    WorkspaceEditorListener
{

    @Inject
    lateinit var workspaceSnapshotManager: WorkspaceSnapshotManager

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var presenterFactory: WorkspaceEditorPresenter.Factory

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var activePanelManager: IActivePanelManager

    @Inject
    lateinit var settingsModel: SettingsModel

    // Checked only by the close-all button, which does nothing outside NORMAL mode.
    private var mode: EditorMode = EditorMode.NORMAL

    // Holds the back-button registration made in onViewCreated, released together in
    // onDestroyView.
    private val subscriptions: MutableList<Subscription> = ArrayList()

    private lateinit var container: WorkspaceEditorView

    // Nullable like recycler, so the scroll helpers become no-ops until initializeViews has run.
    private var layoutManager: ScrollLayoutManager? = null

    private var recycler: RecyclerView? = null

    private lateinit var presenter: WorkspaceEditorPresenter

    private lateinit var closeAllTabs: TextView

    private lateinit var addWorksheetButton: ImageButton

    private lateinit var bibleButton: ImageButton

    private lateinit var workspaceLayoutsButton: TextView

    private lateinit var snapHelper: LinearSnapHelper

    // At most one pending "open after scroll" listener is kept here, so a new request replaces the
    // old one.
    private var scrollListener: RecyclerView.OnScrollListener? = null

    // Orientation seen at the last configuration change, compared with the new one to detect a
    // flip.
    private var isLandscape = false

    private lateinit var adapter: WorkspaceEditorWorksheetAdapter

    private lateinit var itemTouchHelper: ItemTouchHelper

    private var worksheetLayoutChooser: WorksheetLayoutChooser? = null

    // Pixel gap on each side of every card, applied directly by ItemDecoration.
    private val itemInnerMargin = 24

    private val normalRecyclerScale = 0.585f

    // Fraction of the recycler width one card occupies; both the side margins and the layout
    // manager use it.
    private val reorderingRecyclerScale = 0.46f

    // Scale the whole recycler shrinks to while reordering: 0.46 / 0.585 ≈ 0.786, so it starts at
    // 1 and animates to about 79% of full size.
    private val reorderingToNormalRecyclerScale = reorderingRecyclerScale / normalRecyclerScale

    // Length of both zoom animations, in milliseconds.
    private val zoomDuration = 250L

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes any open layout chooser, since its anchor position no longer matches the new
        // layout.
        worksheetLayoutChooser?.close()

        if (workspaceManager.isWorkspaceEditorVisible) {
            // Small displays in landscape use a separate status bar colour attribute; all other
            // cases use the regular one.
            val statusBarColorAttr =
                if (
                    newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    ApplicationUtility.isSmallDisplay()
                ) {
                    R.attr.workspaceEditorStatusBarColorPhoneLandscape
                } else {
                    R.attr.workspaceEditorStatusBarColor
                }

            // Colours the window only while the activity is attached and alive, because
            // requireActivity would throw once it is detached.
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                activity?.window?.setStatusBarColor(
                    ContextUtility.obtainStyledColorAttribute(activity, statusBarColorAttr))
            }
        }

        // Reads the snapped card before the new layout runs, then restores it once the next layout
        // is ready to draw, so rotating keeps the same card centred.
        val oldIndex = currentAdapterIndex
        recycler?.let {
            OneShotPreDrawListener.add(it) {
                layoutManager?.scrollToPositionWithOffset(oldIndex, calculateItemXOffset())
            }
        }

        val landscape = display.isLandscape()
        // On small displays an orientation flip sets the adapter again, which makes the recycler
        // drop and rebind all of its views for the new size.
        if (display.isSmall() && isLandscape != landscape) {
            recycler?.setAdapter(adapter)
        }

        // Updated only after the comparison above, so the next change compares against this
        // orientation.
        isLandscape = landscape
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.workspace_editor, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLandscape = display.isLandscape()

        // Presenter and adapter must exist before initializeViews, which attaches the adapter and
        // installs click handlers that call the presenter.
        presenter = presenterFactory.create(this)
        adapter = WorkspaceEditorWorksheetAdapter(this, workspaceSnapshotManager)

        container = view.requireViewById(R.id.container)
        (activity as IBackButtonHandler).addBackButtonListener(object : IBackButtonListener {
            // Reports the back press as handled only when there are no worksheets.
            override fun onBackPressed(): CompletableFuture<Boolean> =
                CompletableFuture.completedFuture(workspaceManager.worksheetsSize == 0)

            override fun onBackLongPressed() = false
        }).addTo(subscriptions)

        initializeViews(view)
    }

    // Keeps the manager's visibility flag in sync; scrollToSelectedWorksheet uses it to choose
    // between a smooth scroll and an instant jump.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        workspaceManager.isWorkspaceEditorVisible = !hidden
        // Removes item animations so hiding or showing does not play change animations;
        // showWorksheets puts the animator back on the next update.
        recycler?.setItemAnimator(null)
        if (!hidden) {
            // On show, centres the selected worksheet once the next layout is ready to draw.
            scrollToSelectedWorksheet()
        }
    }


    override fun onDestroyView() {
        // Presenter is cleared first so no callbacks arrive while listeners are being removed
        // below.
        presenter.clear()
        subscriptions.unsubscribeAll()

        // Removes a still-pending open-after-scroll listener so it cannot fire against a destroyed
        // view.
        scrollListener?.let { recycler?.removeOnScrollListener(it) }
        scrollListener = null

        closeAllTabs.setOnClickListener(null)
        bibleButton.setOnClickListener(null)
        addWorksheetButton.setOnClickListener(null)
        workspaceLayoutsButton.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Zooms out and switches the adapter to reordering before handing the touch to
        // ItemTouchHelper.
        enterReorderingMode()
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onEndDrag(movedTo: Int) {
        exitReorderingMode()

        // A target of -1 skips the scroll; any other target is smoothly centred with the same
        // offset the other scroll helpers use.
        if (movedTo != -1) {
            layoutManager?.smoothScrollToPositionWithOffset(
                movedTo,
                calculateItemXOffset(),
                -1
            )
        }
    }

    override fun showLayoutChooser(root: ViewGroup, anchor: View, worksheetId: String) {
        // Keeps the chooser so a configuration change can close it; the chosen layout goes
        // straight to the workspace manager for that worksheet.
        worksheetLayoutChooser = WorksheetLayoutChooser(root).apply {
            show(anchor) { layout -> workspaceManager.updateLayout(worksheetId, layout) }
        }
    }

    override fun updateButtons(savedLayout: Boolean, numberOfWorksheets: Int) {
        // For a saved layout only the close label changes, and the layouts button keeps the title
        // set by workspaceChanged; otherwise it shows a plural tab count, e.g. "3" selects the
        // plural form for 3.
        if (savedLayout) {
            closeAllTabs.text = getString(R.string.workspace_editor_close_layout)

        } else {
            closeAllTabs.text = getString(R.string.workspace_editor_close_all_tabs)
            workspaceLayoutsButton.text = resources.getQuantityString(
                R.plurals.layout_number_of_tabs,
                numberOfWorksheets,
                numberOfWorksheets
            )

        }
        // Closing is disabled whenever the manager reports an empty layout, in either case above.
        closeAllTabs.isEnabled = !workspaceManager.isEmptyLayout
    }

    override fun workspaceChanged(workspaceTitle: String) {
        workspaceLayoutsButton.text = workspaceTitle
    }

    override fun showWorksheets(
        editorModels: List<WorkspaceEditorViewModel>,
        callback: Runnable?,
    ) {
        // Reinstalls the animator, which onHiddenChanged may have removed, so list changes animate
        // again.
        recycler?.setItemAnimator(WorkspaceEditorAnimator())
        adapter.submitList(editorModels, callback)
    }

    override fun onWorksheetClicked(worksheetId: String) {
        // Maps the clicked id to its current worksheet index and opens it with animation.
        val newSelectedIndex = workspaceManager.getWorksheetIndexFromId(worksheetId)
        openWorksheet(newSelectedIndex, true)
    }

    override fun addWorksheetToBeginning() {
        // keepIndex is true only here, when inserting at the front.
        addEmptyWorksheet(0,true)
    }

    override fun addWorksheetToEnd() {
        addEmptyWorksheet(workspaceManager.worksheetsSize)
    }

    override fun removeSection(sectionId: String) {
        // Marking the removal here makes scrollToSelectedWorksheet skip its scroll when the
        // manager reports the change.
        workspaceManager.animationState = AnimationState.FROM_EDITOR_REMOVE
        presenter.removeSection(sectionId)
    }

    override fun removeWorksheet(worksheetId: String) {
        workspaceManager.animationState = AnimationState.FROM_EDITOR_REMOVE
        val index = workspaceManager.getWorksheetIndexFromId(worksheetId)
        // An id the manager cannot find gives -1 and nothing is removed.
        if (index != -1) {
            workspaceManager.removeWorksheet(index)
        }
    }

    override fun openResourceForSection(sectionId: String) {
        workspaceManager.changeResource(sectionId)
    }

    private fun initializeViews(view: View) {
        recycler = view.findViewById(R.id.recyclerView)
        closeAllTabs = view.findViewById(R.id.close_all_tabs)
        addWorksheetButton = view.findViewById(R.id.addWorksheetButton)
        workspaceLayoutsButton = view.findViewById(R.id.layoutsButton)
        bibleButton = view.findViewById<ImageButton>(R.id.preferredBibleButton)

        // All recycler setup happens here, and the adapter, layout manager and helpers are
        // attached in this order.
        recycler!!.apply {
            addItemDecoration(ItemDecoration())
            setItemAnimator(WorkspaceEditorAnimator())
            setAdapter(this@WorkspaceEditorFragment.adapter)

            this@WorkspaceEditorFragment.layoutManager =
                ScrollLayoutManager(view.context, reorderingRecyclerScale).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            setLayoutManager(this@WorkspaceEditorFragment.layoutManager)

            // Snaps the nearest card to the centre after a fling; findSnapView is also how the
            // code later reads the current card.
            snapHelper = LinearSnapHelper().apply {
                attachToRecyclerView(recycler)
            }

            // Never supplies cached views; the recycler creates them itself.
            setViewCacheExtension(object : RecyclerView.ViewCacheExtension() {
                override fun getViewForPositionAndType(
                    recycler: RecyclerView.Recycler,
                    position: Int,
                    type: Int
                ): View? {
                    return null
                }
            })

            // Drag callbacks reach the adapter through this helper; drags are started from
            // onStartDrag rather than by long-press detection inside the helper.
            itemTouchHelper = ItemTouchHelper(ItemTouchHelperCallback(this@WorkspaceEditorFragment.adapter)).apply {
                attachToRecyclerView(recycler)
            }
        }

        closeAllTabs.setOnClickListener {
            if (mode == EditorMode.NORMAL) {
                // Runs in the view's lifecycle scope, so a suspended close is cancelled if the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    presenter.closeAllTabs()
                }
            }
        }

        addWorksheetButton.setOnClickListener {
            TrackerUtility.sendEvent("Tab Editor", "Add New")

            // Uses the snapped card's adapter position, or 0 if nothing is snapped, and passes
            // that position minus one to addWorksheet as the insertion index.
            val centerView = snapHelper.findSnapView(layoutManager)
            val centerPosition = centerView?.let {
                recycler!!.getChildLayoutPosition(it)
            } ?: 0
            val index = centerPosition - 1
            addWorksheet(index)
        }

        bibleButton.setOnClickListener {
            // The first-click path runs only while the manager's first-click flag is set and no
            // preferred Bible is stored in settings.
            val isFirstClick = workspaceManager.bibleButtonFirstClick
            val preferredBibleSet4App = settingsModel.preferredBibleResourceId != null

            if (isFirstClick && !preferredBibleSet4App) {
                TrackerUtility.sendEvent("Main Nav", "Set Preferred Bible")
                // Signed-in users get the preferred-Bible screen and others get the plain Bible
                // picker; either way the result is treated as a settings string.
                val screen: Screen = if (accountsRepository.isAuthenticated) {
                    PreferredBibleScreen()
                } else {
                    BiblePickerScreen()
                }
                screenNavigator.navigateForResult<Any?>(screen) { it ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        navigateToWorksheet(it as String)
                    }, 600L)
                }

                val configuration = CommonLogosServices.getProductConfiguration()
                // The onboarding dialog is shown only if the product configuration allows it for
                // this feature key.
                if (FeatureOnboardingDialogUtility.canShowOnboardingForFeature("BibleButton", configuration)) {
                    val title = resources.getString(R.string.onboarding_bible_button_title)
                    val body = resources.getString(R.string.onboarding_bible_button_body)

                    FeatureOnboardingDialogUtility.showOnboardingDialog(
                        childFragmentManager,
                        "BibleButton",
                        R.drawable.workspace_control_read_icon_scaled,
                        ContextCompat.getColor(requireContext(), R.color.white),
                        title,
                        body)
                }
                // Cleared after the first attempt, so later clicks always take the direct path
                // below.
                workspaceManager.bibleButtonFirstClick = false
            } else {
                TrackerUtility.sendEvent("Main Nav", "Preferred Bible")
                // Builds an app command for the preferred Bible from the key-link manager and
                // opens it through the same navigateToWorksheet path, as its string form.
                val command =
                    ResourcePanelUtility.createLogos4AppCommand(
                        LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId(),
                        null, null)
                navigateToWorksheet(command.toString())
            }
        }

        workspaceLayoutsButton.setOnClickListener {
            SavedLayoutsFragment.show(childFragmentManager)
        }
    }

    private fun addEmptyWorksheet(insertAtIndex: Int, keepIndex: Boolean = false) {
        val parameters = ParametersDictionary().apply {
            put("", "Empty")
        }
        // Adds the section without opening a picker; the settings come from a fixed parameter set.
        workspaceManager.addSection(insertAtIndex, parameters.toString(), false, true, keepIndex)
    }

    private fun addWorksheet(insertAtIndex: Int, keepIndex: Boolean = false) {
        val screen = WorksheetPickerScreen()
        // The picker result becomes a settings string according to its type: a String is used as
        // is, a dictionary or command is serialised, and anything else (including null) ends the
        // callback without changes.
        screenNavigator.navigateForResult<Any?>(screen) { it ->
            val settings = when (it)  {
                is String -> it
                is ParametersDictionary -> it.toString()
                is AppCommand -> it.save().toString()
                else -> {
                    return@navigateForResult
                }
            }
            // Set before the add, so the resulting scroll callback returns early and does not
            // scroll away.
            workspaceManager.animationState = AnimationState.FROM_WORKSPACE_ADD

            // Posted to the fragment's view so the add runs on a later main-thread pass; if the
            // view is already gone, nothing is added.
            view?.post {
                workspaceManager.addSection(insertAtIndex, settings, false, true, keepIndex)
            }
        }
    }

    // Opens the resource described by settings, either by selecting the worksheet that already
    // shows it or by adding it next to the centred card, then scrolls or opens as needed.
    private fun navigateToWorksheet(settings: String) {
        val existingWorksheetAndSection = workspaceManager.getWorksheetIndexAndSection(settings)
        var index = existingWorksheetAndSection?.first ?: -1
        // The current animation state is saved and FROM_EDITOR_SCROLL is set for the duration of
        // this call; the saved state is put back at the end only if it was not null.
        val oldAnimationState = workspaceManager.animationState

        workspaceManager.animationState = AnimationState.FROM_EDITOR_SCROLL

        if (index == -1) {
            val centerWorksheetIndex = adapter.getWorksheetIndexForAdapterIndex(currentAdapterIndex)
            // Inserts at the worksheet index of the centred card, then looks the settings up again
            // to learn where the new worksheet landed.
            workspaceManager.addSection(centerWorksheetIndex, settings, false)

            index = workspaceManager.getWorksheetIndex(settings)
        } else {
            // The resource is already open; select its worksheet and section.
            workspaceManager.setSelectedWorksheet(index)
            existingWorksheetAndSection?.second?.let { section ->
                activePanelManager.setActivePanel(section)
            }
        }

        val currentWorksheetIndex = adapter.getWorksheetIndexForAdapterIndex(currentAdapterIndex)
        // If the target is not the centred card, scroll there and open it when the scroll settles;
        // if it already is, open it right away.
        if (index != currentWorksheetIndex) {
            scrollToSelectedWorksheet(index)
        } else {
            goToSheetAtIndex(index)
        }
        oldAnimationState?.let {
            workspaceManager.animationState = oldAnimationState
        }
    }

    private fun goToSheetAtIndex(index: Int) {
        // An index outside the worksheet list returns without any change.
        val worksheets = workspaceManager.worksheets
        val selectedWorksheet = worksheets.getOrNull(index)
        selectedWorksheet ?: return
        workspaceManager.setSelectedWorksheet(index)
        // Keep the active panel if it belongs to this worksheet, otherwise use its first non-empty section
        var sectionToOpen: WorksheetSection? = null
        activePanelManager.activePanel.value?.let { activePanelId ->
            sectionToOpen = selectedWorksheet.sections.find { it.id == activePanelId }
            sectionToOpen?.let {
                // A panel from this worksheet keeps focus; goBack then leaves the editor, and the
                // early return skips the fallback below.
                activePanelManager.setActivePanel(it)
                screenNavigator.goBack()
                return
            }
        }
        // If no section is non-empty this passes null as the active panel before leaving.
        sectionToOpen = selectedWorksheet.sections.find { !it.isEmpty() }
        activePanelManager.setActivePanel(sectionToOpen)
        screenNavigator.goBack()
    }

    // Waits for the next layout pass so the recycler width, and with it the offset, is known
    // before jumping without animation.
    private fun scrollToSelectedWorksheet() {
        recycler?.doOnPreDraw {
            val adapterIndex = WorkspaceEditorWorksheetAdapter
                .getAdapterIndexForWorksheetIndex(workspaceManager.selectedIndex)
            layoutManager?.scrollToPositionWithOffset(adapterIndex, calculateItemXOffset())
        }
    }

    override fun scrollToSelectedWorksheet(index: Int) {
        // Returns early during add and remove animations, or when the target card is already the
        // first fully visible item, so a change the editor made itself does not also trigger a
        // scroll.
        val animationState = workspaceManager.animationState
        val adapterIndex = WorkspaceEditorWorksheetAdapter
            .getAdapterIndexForWorksheetIndex(index)

        val visibleIndex = layoutManager?.findFirstCompletelyVisibleItemPosition()
        if (animationState == AnimationState.FROM_WORKSPACE_ADD || animationState == AnimationState.FROM_EDITOR_REMOVE || visibleIndex != null && adapterIndex == visibleIndex) {
            return
        }

        val visible = workspaceManager.isWorkspaceEditorVisible
        // While visible, scrolls smoothly and opens the worksheet when scrolling stops; while
        // hidden, jumps straight there and opens nothing.
        if (visible) {
            smoothScrollToWorksheet(index)
            openWorksheetAfterScroll(index)
        } else {
            layoutManager?.scrollToPositionWithOffset(adapterIndex, calculateItemXOffset())
        }
    }

    // Jumps without animation and never opens the worksheet.
    override fun scrollToWorksheet(index: Int) {
        val adapterIndex =
            WorkspaceEditorWorksheetAdapter.getAdapterIndexForWorksheetIndex(index)
        layoutManager?.scrollToPositionWithOffset(adapterIndex, calculateItemXOffset())
    }

    override fun smoothScrollToWorksheet(index: Int) {
        // Posted so that the scroll starts after any pending layout or list update, and the target
        // position exists.
        recycler?.post {
            val adapterIndex =
                WorkspaceEditorWorksheetAdapter.getAdapterIndexForWorksheetIndex(index)
            layoutManager?.smoothScrollToPositionWithOffset(
                adapterIndex,
                calculateItemXOffset(),
                -1
            )
        }
    }

    // A card not yet in place is scrolled to first and opened only after the scroll, if animate is
    // set; a card already fully visible first is opened at once when animate is set. With animate
    // false it only scrolls.
    override fun openWorksheet(index: Int, animate: Boolean) {
        val adapterIndex =
            WorkspaceEditorWorksheetAdapter.getAdapterIndexForWorksheetIndex(index)

        val firstVisibleIndex = layoutManager?.findFirstCompletelyVisibleItemPosition()
        if (firstVisibleIndex == null || adapterIndex != firstVisibleIndex) {
            smoothScrollToWorksheet(index)
            if (animate) {
                openWorksheetAfterScroll(index)
            }
        } else if (animate) {
            goToSheetAtIndex(index)
        }
    }


    private fun openWorksheetAfterScroll(index: Int) {
        // Drops any earlier pending listener so only the latest request opens a worksheet.
        scrollListener?.let { recycler?.removeOnScrollListener(it) }
        scrollListener = null

        // Stores the id instead of the index, so the worksheet is found again when scrolling stops
        // even if the list changed meanwhile; an unknown index registers nothing.
        val worksheetId = workspaceManager.worksheets.getOrNull(index)?.id
        if (worksheetId != null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return
                    }

                    // The listener removes itself at the first idle state, so it opens a worksheet
                    // at most once.
                    scrollListener?.let { recycler?.removeOnScrollListener(it) }
                    scrollListener = null
                    val worksheetIndex =
                        workspaceManager.getWorksheetIndexFromId(worksheetId)

                    if (worksheetIndex != -1) {
                        goToSheetAtIndex(worksheetIndex)
                    }
                }
            }.also {
                recycler?.addOnScrollListener(it)
            }
        }
    }

    override fun swapWorksheetPositions(fromIndex: Int, toIndex: Int) {
        // Negative indices, such as a position the adapter could not resolve, are ignored.
        if (fromIndex >= 0 && toIndex >= 0) {
            workspaceManager.swapWorksheetPositions(fromIndex, toIndex)
        }
    }

    override fun showWorksheetsSwapped(
        editorModels: List<WorkspaceEditorViewModel>,
        from: Int,
        to: Int,
    ) {
        recycler?.setItemAnimator(WorkspaceEditorAnimator())
        // Updates the data without the adapter's own change events and then reports one move, so
        // the recycler animates a single swap, e.g. worksheet 1 to 2 becomes a move between their
        // adapter positions.
        adapter.submitListSilently(editorModels)

        val fromAdapterIndex =
            WorkspaceEditorWorksheetAdapter.getAdapterIndexForWorksheetIndex(
                from
            )
        val toAdapterIndex =
            WorkspaceEditorWorksheetAdapter.getAdapterIndexForWorksheetIndex(
                to
            )
        adapter.notifyItemMoved(fromAdapterIndex, toAdapterIndex)
    }

    override fun saveLayoutDialog(workspaceTitle: String) {
        // Returns if the fragment is not attached; the dialog then suspends in the view's scope
        // until the user answers, and the answer goes to the presenter.
        val context = context ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            val emptyWorkspace = DefaultSaveLayoutDialog(context).show(workspaceTitle)
            presenter.openEmptyWorkspace(emptyWorkspace)
        }
    }

    // Side margin that centres a card of reordering-scale width: a 1000 px recycler gives a 460 px
    // card and (1000 − 460) / 2 = 270. Before the recycler exists it returns 0.
    private fun calcItemOuterMargin(): Int {
        val recycler = recycler ?: return 0

        val scale = reorderingRecyclerScale
        val calcItemSize = recycler.width * scale
        val calcItemOuterMargin = (recycler.width - calcItemSize) / 2f

        return calcItemOuterMargin.roundToInt()
    }

    // Gives every card the inner gap on both sides, but swaps in the centring margin on the outer
    // side of the first and last cards, so both ends can snap to the centre.
    inner class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            var marginLeft = itemInnerMargin
            var marginRight = itemInnerMargin
            val itemIndex = parent.getChildAdapterPosition(view)
            if (itemIndex == 0) {
                marginLeft = calcItemOuterMargin()
            } else if (itemIndex == parent.adapter?.itemCount?.minus(1)) {
                marginRight = calcItemOuterMargin()
            }

            outRect.set(marginLeft, outRect.top, marginRight, outRect.bottom)
        }
    }

    // Adapter position of the snapped card; both "nothing snapped" and NO_POSITION fall back to 0.
    private val currentAdapterIndex: Int
        get() {
            val snapView = snapHelper.findSnapView(layoutManager)
            val position = snapView?.let {
                recycler?.getChildLayoutPosition(it)
            } ?: 0
            return if (position == RecyclerView.NO_POSITION) 0 else position
        }

    // Offset used for every scroll call: a card's decorated start includes its inner gap, so 270 −
    // 24 = 246 puts its content at 270 px, where the first card sits.
    internal fun calculateItemXOffset(): Int {
        return calcItemOuterMargin() - itemInnerMargin
    }

    // Reverses enterReorderingMode: zoom back in, then restore the adapter's normal mode.
    private fun exitReorderingMode() {
        zoomNormalFromReordering()
        adapter.exitReorderingMode()
    }

    private fun enterReorderingMode() {
        zoomReordering()
        adapter.enterReorderingMode()
    }

    private fun zoomReordering() {
        // First and last cards are looked up only if currently laid out; otherwise they are null
        // and skipped.
        val firstView = recycler?.findViewHolderForAdapterPosition(0)?.itemView
        val lastIndex = adapter.itemCount - 1
        val lastView = recycler?.findViewHolderForAdapterPosition(lastIndex)?.itemView

        val set = AnimatorSet()
        // Shrinks the recycler from full size to about 79% and fades out the three bottom buttons
        // at the same time.
        set.play(ObjectAnimator.ofFloat(recycler, View.SCALE_Y, 1f, reorderingToNormalRecyclerScale))
            .with(ObjectAnimator.ofFloat(recycler, View.SCALE_X, 1f, reorderingToNormalRecyclerScale))
            .with(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 1f, 0f))
            .with(ObjectAnimator.ofFloat(workspaceLayoutsButton, View.ALPHA, 1f, 0f))
            .with(ObjectAnimator.ofFloat(bibleButton, View.ALPHA, 1f, 0f))
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Disables the buttons and the recycler for the whole reordering phase; only the
                // first and last cards are enabled again when this animation ends.
                firstView?.setEnabled(false)
                lastView?.setEnabled(false)

                addWorksheetButton.setEnabled(false)
                workspaceLayoutsButton.setEnabled(false)
                bibleButton.setEnabled(false)
                recycler?.setEnabled(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                firstView?.setEnabled(true)
                lastView?.setEnabled(true)
            }
        })

        set.setDuration(zoomDuration)
        set.setInterpolator(PathInterpolatorCompatUtility.createElegantArrive())
        set.start()
    }

    private fun zoomNormalFromReordering() {
        val firstView = recycler?.findViewHolderForAdapterPosition(0)?.itemView
        val lastIndex = adapter.itemCount - 1
        val lastView = recycler?.findViewHolderForAdapterPosition(lastIndex)?.itemView

        val set = AnimatorSet()

        // Grows the recycler back to full size and fades the buttons in; the first and last cards,
        // if laid out, fade in from transparent as part of the same set.
        set.play(ObjectAnimator.ofFloat(recycler, View.SCALE_X, reorderingToNormalRecyclerScale, 1f)).with(
                ObjectAnimator.ofFloat(recycler, View.SCALE_Y, reorderingToNormalRecyclerScale, 1f))
            .with(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 0f, 1f))
            .with(ObjectAnimator.ofFloat(workspaceLayoutsButton, View.ALPHA, 0f, 1f))
            .with(ObjectAnimator.ofFloat(bibleButton, View.ALPHA, 0f, 1f)).apply {
                firstView?.let {
                    with(ObjectAnimator.ofFloat(firstView, View.ALPHA, 0f, 1f))
                }
                lastView?.let {
                    with(ObjectAnimator.ofFloat(lastView, View.ALPHA, 0f, 1f))
                }
            }
        set.setDuration(zoomDuration)
        set.setInterpolator(PathInterpolatorCompatUtility.createElegantArrive())
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The end cards are made visible before their fade-in starts, and everything stays
                // disabled while the zoom runs.
                firstView?.visibility = View.VISIBLE
                lastView?.visibility = View.VISIBLE

                firstView?.setEnabled(false)
                lastView?.setEnabled(false)

                addWorksheetButton.setEnabled(false)
                workspaceLayoutsButton.setEnabled(false)
                bibleButton.setEnabled(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                firstView?.setEnabled(true)
                lastView?.setEnabled(true)
                addWorksheetButton.setEnabled(true)
                workspaceLayoutsButton.setEnabled(true)
                bibleButton.setEnabled(true)
                // Re-enables the recycler that zoomReordering disabled, along with the buttons,
                // once the zoom back has finished.
                recycler?.setEnabled(true)
            }
        })
        set.start()
    }
}
