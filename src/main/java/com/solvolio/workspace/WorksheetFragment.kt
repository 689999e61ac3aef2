/*
 * Shows one worksheet as a grid of at most three columns with two rows each, putting a child
 * fragment for each section into a card container and keeping those fragments in step with the
 * worksheet model. onViewCreated reads the worksheet by id, builds a WorksheetPresenter, wires the
 * row splitters, creates section fragments on a fresh start and then observes the workspace
 * manager. Each section change is first offered to the existing fragment; other changes trigger a
 * refresh, and updateSectionsForNewWorksheet compares sectionSettings with the worksheet and
 * replaces only the fragments whose settings differ. A MotionLayout jumps or animates between
 * constraint states built from the worksheet's layout. Back presses, drag targets, the active
 * panel border and snapshots all reach a section by mapping its column and row to the container at
 * the same indices.
 */
package com.solvolio.workspace

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.viewtree.setViewTreeDisjointParent
import androidx.fragment.app.Fragment
import com.solvolio.utility.android.fragment.commitSuspending
import com.solvolio.utility.flow.observeLatestInLifecycle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import com.solvolio.aiassistant.AiAssistantFragment
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.core.android.LengthUtility
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.SplitterView
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.IPanelHistorySettingsRestorer
import com.solvolio.commonlogos.app.IUpdatableSettings
import com.solvolio.commonlogos.databinding.WorkspaceWorksheetBinding
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment
import com.solvolio.commonlogos.reading.DocumentPanelArguments
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.commonlogos.reading.ReadingFragment
import com.solvolio.commonlogos.reading.ReadingFragmentFlow
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.reading.ResourcePanelOpenedEvent
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.search.view.SearchFragment
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.helpcenter.HelpCenterFragment
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.main.NavBarInsetState
import com.solvolio.notes.view.MainNotesFragment
import com.solvolio.resourcedisplay.ResourcePanelFragment
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.InlineSearchAppCommand
import com.solvolio.workspace.dragdrop.DragSection
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.dragdrop.WorksheetDragDropManager
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorkspaceManager
import com.solvolio.workspace.worksheetlayout.ColumnLayout
import com.solvolio.workspace.worksheetlayout.WorksheetLayout
import com.solvolio.workspace.worksheetlayout.hideViews
import com.solvolio.workspace.worksheetlayout.hideViewsDuringTransition
import com.solvolio.workspace.worksheetlayout.prepareHiddenColumnsForAnimation
import com.solvolio.workspace.worksheetlayout.setWorksheetLayout
import com.solvolio.workspace.worksheetlayout.toLayout
import com.solvolio.workspace.worksheetlayout.updateConstraintSetWithSplitterPositions

import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine

/**
 * The presenter calls back through IWorksheetView to set row weights and to preview row removals.
 * IBackButtonListener routes back presses to the fragment of the active section.
 */
class WorksheetFragment :
    Hilt_WorksheetFragment(),
    IBackButtonListener,
    IWorksheetView {
    // Initialized in onViewCreated(..)
    lateinit var worksheetId: String

    /**
     * Assigned only inside the coroutine launched by onViewCreated, just before the splitters are
     * wired, so splitter callbacks are its first users. Reading it before that coroutine runs, or
     * when the worksheet was missing, throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: WorksheetPresenter

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var worksheetSectionManager: IWorksheetSectionManager

    @Inject
    lateinit var activePanelManager: IActivePanelManager

    @Inject
    lateinit var dragDropManager: WorksheetDragDropManager

    /**
     * Looked up again on every read through requireContext(), so it may only be read while the
     * fragment is attached.
     */
    private val panelHistoryManager: ReadingPanelBackHistoryManager
        get() = LogosServices.getHistoryManager(requireContext().applicationContext).panelBackHistoryManager

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var navBarInsetState: NavBarInsetState

    @Inject
    lateinit var searchAppCommandFactory: ISearchAppCommandFactory

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var workspaceSnapshotManager: WorkspaceSnapshotManager

    /**
     * Settings last committed into the containers, as [column][row]. They are compared against the
     * worksheet to decide which fragments to replace. Null before the first extraction; kept
     * when the view is destroyed, as the child fragment manager keeps the fragments.
     */
    private var sectionSettings: List<List<SectionSettings>>? = null

    /**
     * Cleared in onDestroyView. Readers use binding?. or return early, so calls arriving after the
     * view is gone do nothing instead of touching stale views.
     */
    private var binding: WorkspaceWorksheetBinding? = null

    private lateinit var containerWorksheet: MotionLayout
    /**
     * The non-animated branch of updateWorksheetLayout assigns this without reading it. The
     * animated branch compares against it, so the first call must be non-animated, as the call at
     * the end of onViewCreated's coroutine is.
     */
    private lateinit var worksheetLayout: WorksheetLayout

    private var backButtonSubscription: Subscription? = null

    /**
     * Holds the worksheet observer and the corner attachments made in setupWorksheetLayout. All of
     * them are released in onDestroyView, so each new view registers its own set instead of
     * stacking on the old ones.
     */
    private val subscriptions = mutableListOf<Subscription>()

    /**
     * The bottom-left and bottom-right corner views of each of the three columns. On small
     * displays they are hidden for the target state; on large displays they are attached to the
     * workspace controller with the bottom inset and hidden during transitions.
     */
    private val bottomCornerIds = listOf(
        R.id.column_1_bottom_left_corner,
        R.id.column_1_bottom_right_corner,
        R.id.column_2_bottom_left_corner,
        R.id.column_2_bottom_right_corner,
        R.id.column_3_bottom_left_corner,
        R.id.column_3_bottom_right_corner,
    )

    // List of corresponding column and row containers where the fragments should be placed
    private lateinit var sectionContainers: List<List<WorksheetCardView>>

    /**
     * Two instances are equal when both id and settings match, so the != checks on the nested
     * lists in onViewCreated compare column by column and row by row. For example, [[a1], [b1]]
     * and [[a1], [b2]] differ only at column 1, row 0, and only that container's fragment would be
     * replaced.
     */
    class SectionSettings(
        val id: String,
        val settings: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SectionSettings) {
                return false
            }

            if (id != other.id) {
                return false
            }

            if (settings != other.settings) {
                return false
            }

            return true
        }

        // Combines the same two fields that equals compares, so equal instances also have equal
        // hash codes.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + settings.hashCode()
            return result
        }

        companion object {
            /**
             * The settings are stored after
             * ReadingPlanManagerPanelArguments.withoutNavigationTarget, so whatever that call
             * removes takes no part in equality. A difference only in that removed part therefore
             * never forces a fragment to be replaced.
             */
            fun from(section: WorksheetSection): SectionSettings {
                return SectionSettings(
                    section.id,
                    ReadingPlanManagerPanelArguments.withoutNavigationTarget(section.settings)
                )
            }
        }

        override fun toString():
            String {
            return "SectionSettings(id=$id, settings=$settings)"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and kept in a field only at the end. sectionContainers and
        // containerWorksheet are set from this local first, so both exist before onViewCreated
        // runs.
        val binding = WorkspaceWorksheetBinding.inflate(inflater, container, false)

        // The indexing is [columnIndex][rowIndex], the same shape as worksheet.columns[c].rows[r].
        // For example, column 1, row 1 maps to section4. Every lookup in this class depends on
        // this order, so reordering the entries would put fragments and drop overlays under the
        // wrong sections.
        sectionContainers = listOf(
            listOf(
                // row 0, col 0
                binding.section1,
                // row 1, col 0
                binding.section2
            ),
            listOf(
                // row 0, col 1
                binding.section3,
                // row 1, col 1
                binding.section4
            ),
            listOf(
                // row 0, col 2
                binding.section5,
                // row 1, col 2
                binding.section6
            )
        )

        this.containerWorksheet = binding.containerWorksheet

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener handles later attach changes. The direct call covers a view that already
        // has a parent; when the view has none yet, recordContainerDisjointParent finds no parent
        // and does nothing.
        view.addOnAttachStateChangeListener(ContainerDisjointParentListener(view))
        recordContainerDisjointParent(view)

        // The id is stored by newInstance. A fragment created any other way has no such argument,
        // and the !! throws here.
        worksheetId = requireArguments().getString(WORKSHEET_ID_KEY)!!

        // When a resource panel opens, the section with the matching id becomes the active panel.
        // Collection follows the view lifecycle and runs only while STARTED, so events arriving
        // while the view is stopped are not collected.
        ReadingFragmentFlow.resourcePanelOpened.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
        ) { openedPanel: ResourcePanelOpenedEvent ->
            worksheet?.sections?.firstOrNull { it.id == openedPanel.sectionId }
                ?.let { activePanelManager.setActivePanel(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeResourcePanelOpened(ReadingFragmentFlow.resourcePanelOpened, viewLifecycleOwner, Lifecycle.State.STARTED)
        }

        // When the worksheet is gone, the method returns before the presenter, layout or fragments
        // are set up. The worksheet field then stays null, and most methods here return early
        // because of it.
        val worksheet = workspaceManager.getWorksheet(worksheetId)
        if (worksheet == null) {
            Log.d(TAG, "Worksheet no longer exists.")
            return
        } else {
            this.worksheet = worksheet
        }

        // A worksheet with no sections only logs a warning with the whole workspace JSON and
        // carries on. More than six sections or more than three columns would index past the 3×2
        // sectionContainers grid, so these cases throw instead.
        val sectionCount = worksheet.sections.size
        if (sectionCount == 0) {
            val fullSummary = workspaceManager.getCurrentWorkspaceAsJson()
            CrashUtility.reportWarning(
                "WorksheetFragment",
                "At least one worksheet section should be present." +
                    " Current number is " + worksheet.sections.size + "\n" +
                    fullSummary
            )
        } else if (sectionCount > 6) {
            // To fix this, you can add more containers to sectionContainers
            throw IllegalStateException("Only six worksheet sections are currently supported")
        } else if (worksheet.columns.size > 3) {
            // To fix this, you can add more containers to sectionContainers
            throw IllegalStateException("Only three worksheet columns are currently supported")
        }

        // The flow emits null whenever the indicator is disabled. That clears every container's
        // border even while a panel is still active.
        combine(
            activePanelManager.activePanel,
            activePanelManager.isActivePanelIndicatorEnabled(),
        ) { activePanel, isActivePanelIndicatorEnabled ->
            activePanel.takeIf { isActivePanelIndicatorEnabled }
        }.let { flow ->
            viewLifecycleOwner.lifecycleScope.launch { observeActivePanel(flow, viewLifecycleOwner, Lifecycle.State.STARTED) }
        }

        // The presenter starts before the layout is set up. Section fragments are created only on
        // a fresh start; after recreation the fragment manager restores them. Settings are
        // captured afterward, so later configuration changes are compared against what was created
        // here. A view rebuilt while this fragment stayed (back from another screen) gets the
        // fragments the child fragment manager kept, and only sections changed meanwhile are
        // replaced.
        viewLifecycleOwner.lifecycleScope.launch {
            // The minimum section size is converted from dp to pixels before it reaches the
            // presenter. In handleEvents, resizeRows and finishResizingRows measure against
            // availableSpace, which is also in pixels.
            presenter = WorksheetPresenter(
                this@WorksheetFragment, worksheet, LengthUtility.scaleDipToPx(SECTION_MIN_SIZE_DP).toFloat(), workspaceManager)
            // The splitters are wired here, so splitter callbacks reach the presenter assigned
            // just above.
            setupWorksheetLayout()
            updateDragSections()
            // The settings the fragments are made from. A section changed while they are made
            // reaches no observer yet; it is replaced once the worksheet is observed.
            val created = extractSectionSettings(worksheet)
            // A non-null value survives only when the view was destroyed and rebuilt while this
            // fragment instance stayed. The fragments are then still in the child fragment
            // manager, so the code waits until STARTED and replaces only sections whose settings
            // differ from what was last committed.
            if (sectionSettings != null) {
                // The empty withStarted block only suspends until the view lifecycle reaches
                // STARTED. A view destroyed meanwhile cancels this coroutine.
                viewLifecycleOwner.withStarted { }
                updateSectionsForNewWorksheet()
            } else if (savedInstanceState == null) {
                for (section in worksheet.sections) {
                    var restoredFromPanelHistory = false
                    // This is called once per section, and its result decides whether the fragment
                    // is built from panel history or from the section's settings.
                    if (section.consumePanelHistoryRestoration()) {
                        restoredFromPanelHistory = true
                    }
                    createFragment(section, restoredFromPanelHistory)
                }
            }
            // Taken after creation, so the next comparison sees exactly what was committed.
            sectionSettings = extractSectionSettings(worksheet)
            // From now on the worksheet's changes reach its fragments: a changed section is updated
            // in its fragment, or replaced with the layout when its fragment cannot show it.
            workspaceManager.observeWorksheet(worksheetId, object : WorkspaceManager.WorksheetObserver {
                fun refresh() {
                    // Each callback launches its own refresh on the view lifecycle scope, so
                    // several changes in a row start several refreshes.
                    viewLifecycleOwner.lifecycleScope.launch { refreshForNewWorksheet() }
                }
                override fun onLayoutChanged(worksheet: Worksheet) = refresh()
                override fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean) {
                    // An in-place update keeps the fragment. The settings are re-extracted
                    // afterwards so that a later comparison does not count that section as changed
                    // and replace the fragment that already shows it. When no fragment accepts the
                    // update, the section goes through a full refresh.
                    if (updateExistingFragment(worksheetSection, updateHistoryAndLinkset)) sectionSettings = extractSectionSettings(worksheet) else refresh()
                }
                override fun onSectionsSwapped() = refresh()
                override fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet) = refresh()
                override fun onColumnRemoved(columnIndex: Int) = refresh()
                override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) = refresh()
                // Splitter moves, subtitle changes and insights panel changes need no fragment
                // work here.
                override fun onSplitterPositionChanged() {}
                // Link set changes are passed straight to the reading fragments without replacing
                // anything.
                override fun onSectionLinkSetChanged() = updateLinkSets()
                override fun onSectionSubtitleChanged() {}
                override fun onInsightsPanelChanged() {}
            }).addTo(subscriptions)
            // created was captured before the suspending work above. If the worksheet changed
            // meanwhile, sectionSettings now differs from it. Resetting to the older capture makes
            // updateSectionsForNewWorksheet see those sections as changed and replace them.
            if (sectionSettings != created) {
                sectionSettings = created
                updateSectionsForNewWorksheet()
            }

            withContext(Dispatchers.Main) {
                updateWorksheetLayout()
            }
        }
    }

    /**
     * Rows sit side by side in the forced landscape layout and are stacked otherwise. The width or
     * the height is therefore the space that the two rows of a column share.
     */
    private val availableSpace: Float
        get() = with(containerWorksheet) {
            if (worksheetLayout.forceLandscapeLayout) {
                width.toFloat()
            } else {
                height.toFloat()
            }
        }

    /**
     * Sets the split of one column from a fraction. For example, rowPercent 0.3 in a portrait
     * layout gives the first row vertical weight 0.3 and the second 0.7, with both horizontal
     * weights at 1. The forced landscape layout puts the same fractions on the horizontal weights
     * instead.
     */
    override fun updateRowPercent(columnIndex: Int, rowPercent: Float) {
        val worksheet = worksheet ?: return
        val layout = worksheet.toLayout() ?: return
        // The constraint set is refreshed from the worksheet's splitter positions before the
        // weights are changed, so the constraints and the new weights describe the same split.
        containerWorksheet.updateConstraintSetWithSplitterPositions(layout)

        val firstRow = sectionContainers[columnIndex][0]
        val firstParams = firstRow.layoutParams as ConstraintLayout.LayoutParams
        if (layout.forceLandscapeLayout) {
            firstParams.verticalWeight = 1f
            firstParams.horizontalWeight = rowPercent
        } else {
            firstParams.verticalWeight = rowPercent
            firstParams.horizontalWeight = 1f
        }
        // Setting layoutParams again is what makes the container request a new layout with the
        // changed weights.
        firstRow.layoutParams = firstParams

        val secondRow = sectionContainers[columnIndex][1]
        val secondParams = secondRow.layoutParams as ConstraintLayout.LayoutParams
        if (layout.forceLandscapeLayout) {
            secondParams.verticalWeight = 1f
            secondParams.horizontalWeight = 1 - rowPercent
        } else {
            secondParams.verticalWeight = 1 - rowPercent
            secondParams.horizontalWeight = 1f
        }
        secondRow.layoutParams = secondParams
    }

    override fun onPause() {
        saveState(containerWorksheet)
        super.onPause()
    }

    private fun saveState(containerWorksheet: MotionLayout) {
        containerWorksheet.transitionState
    }

    /**
     * sectionContainers becomes empty, so container loops do nothing until the view is created
     * again.
     */
    override fun onDestroyView() {
        // Clearing sectionContainers and binding makes every container loop and binding?. call a
        // no-op until onCreateView runs again. sectionSettings is deliberately kept.
        subscriptions.unsubscribeAll()
        backButtonSubscription?.unsubscribe()
        backButtonSubscription = null
        sectionContainers = emptyList()
        this.binding = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The refresh runs on the view lifecycle scope, so it is dropped if the view is destroyed
        // before it runs.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshForNewWorksheet()
        }
    }

    /**
     * Moves the MotionLayout to the constraint state identified by the worksheet layout's
     * layoutId. The animated path uses setWorksheetLayout only when the layout actually changed;
     * the other path writes the splitter positions into the constraint set and jumps straight to
     * the state.
     */
    internal fun updateWorksheetLayout(animate: Boolean = false) {
        val worksheet = worksheet ?: return
        val newWorksheetLayout = worksheet.toLayout() ?: return
        val id = newWorksheetLayout.layoutId
        // On small displays the bottom corners are hidden in the target state whether or not the
        // change is animated.
        if (display.isSmall()) {
            containerWorksheet.hideViews(bottomCornerIds, id)
        }
        val shouldAnimate =
            animate &&
                // No animation while the workspace editor is visible.
                workspaceManager.isWorkspaceEditorVisible.not()

        // When an animation is requested but the editor is visible, the change falls through to
        // the immediate jump below.
        if (shouldAnimate) {
            if (display.isLarge()) {
                containerWorksheet.hideViewsDuringTransition(
                    bottomCornerIds,
                    containerWorksheet.currentState,
                    id
                )
            }
            // An unchanged layout is not animated. Changed columns are first prepared through
            // prepareHiddenColumnsForAnimation so that they can be shown during the transition.
            if (worksheetLayout != newWorksheetLayout) {
                containerWorksheet.prepareHiddenColumnsForAnimation(
                    worksheetLayout, newWorksheetLayout
                )
                containerWorksheet.setWorksheetLayout(newWorksheetLayout, true)
            }
        } else {
            // Setting up the splitter positions of the constraint set for the current worksheet
            containerWorksheet.updateConstraintSetWithSplitterPositions(newWorksheetLayout)
            // setState with the current size followed by jumpToState applies the state at once,
            // with no transition.
            containerWorksheet.setState(id, containerWorksheet.width, containerWorksheet.height)
            containerWorksheet.jumpToState(id)
            if (display.isLarge()) {
                containerWorksheet.hideViewsDuringTransition(
                    bottomCornerIds,
                    containerWorksheet.currentState,
                    id
                )
            }
        }
        // A row splitter is drawn only when its column shows both rows. Alpha 0 leaves the
        // splitter view in the layout but invisible.
        binding?.rowSplitter1?.alpha =
            if (newWorksheetLayout.firstColumnLayout != ColumnLayout.BOTH) 0f else 1f
        binding?.rowSplitter2?.alpha =
            if (newWorksheetLayout.secondColumnLayout != ColumnLayout.BOTH) 0f else 1f
        binding?.rowSplitter3?.alpha =
            if (newWorksheetLayout.thirdColumnLayout != ColumnLayout.BOTH) 0f else 1f
        // Stored last, so the next animated call compares against the layout that was just
        // applied.
        worksheetLayout = newWorksheetLayout
    }

    /**
     * Builds a single transaction from a cell-by-cell comparison. For example, if the stored
     * settings are [[A, B], [C]] and the worksheet now has [[A, B′]] with column 1 gone, then B's
     * fragment is replaced by one for B′ and C's fragment is removed, while A keeps its fragment.
     */
    internal suspend fun updateSectionsForNewWorksheet() {
        class FragmentAddition(val containerId: Int, val fragment: Fragment)

        val worksheet = worksheet ?: return
        val fragmentsToRemove = mutableListOf<Fragment>()
        val fragmentsToAdd = mutableListOf<FragmentAddition>()
        sectionContainers.forEachIndexed { columnIndex, rows ->
            rows.forEachIndexed { rowIndex, container ->
                val oldSetting = sectionSettings?.getOrNull(columnIndex)?.getOrNull(rowIndex)
                // Only the first section of a row is shown. This throws NoSuchElementException if
                // a row exists with an empty section list.
                val section = worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(rowIndex)
                    ?.sections?.first()
                val oldFragment = childFragmentManager.findFragmentById(container.id)
                if (section == null) {
                    // There is no section in this container; remove the existing fragment unless it is an empty placeholder.
                    if (oldFragment != null && oldFragment !is EmptyWorksheetFragment) {
                        fragmentsToRemove.add(oldFragment)
                    }
                } else if (oldSetting != SectionSettings.from(section)) {
                    // The settings for this section have changed, so remove the old fragment and create a new one with the updated settings
                    oldFragment?.let { fragmentsToRemove.add(it) }
                    // The panel history flag is read only for sections that are being rebuilt, and
                    // it then picks which factory builds the fragment.
                    val newFragment = if (section.consumePanelHistoryRestoration()) {
                        worksheetSectionManager.createFragmentForPanelHistory(section)
                    } else {
                        worksheetSectionManager.createFragment(section)
                    }
                    // A null fragment from the manager leaves the container empty; the old
                    // fragment is still removed.
                    newFragment?.let { fragmentsToAdd.add(FragmentAddition(container.id, it)) }
                }
            }
        }
        // Removals and additions go into one transaction, so a container never holds both its old
        // and its new fragment after the commit.
        val transaction = childFragmentManager.beginTransaction()

        fragmentsToRemove.forEach { transaction.remove(it) }
        fragmentsToAdd.forEach { transaction.add(it.containerId, it.fragment) }
        // Refresh the drag targets once the new fragments are committed
        transaction.runOnCommit {
            updateDragSections()
        }

        // Once the state is saved, the transaction is not committed and sectionSettings keeps its
        // old value. The next refresh then finds the same differences and tries again.
        if (!childFragmentManager.isStateSaved) {
            transaction.commit()
            sectionSettings = extractSectionSettings(worksheet)
        }
    }

    private suspend fun reinitializeFragments() {
        val worksheet = worksheet ?: return
        sectionContainers.forEachIndexed { columnIndex, rows ->
            rows.forEachIndexed { rowIndex, container ->
                val oldFragment = childFragmentManager.findFragmentById(container.id)
                val section = worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(rowIndex)
                    ?.sections?.first()
                if (oldFragment != null && section != null) {
                    worksheetSectionManager.initializeFragment(oldFragment, section)
                }
            }
        }
        sectionSettings = extractSectionSettings(worksheet)
    }

    /**
     * Rebuilds the whole drag target list each time. Each fragment that implements DragTarget and
     * has a section is paired with the drop overlay at the same column and row, and the active
     * panel border is redrawn afterwards.
     */
    private fun updateDragSections() {
        val worksheet = worksheet ?: return
        val binding = binding ?: return
        val overlays = listOf(
            listOf(binding.dropTarget1, binding.dropTarget2),
            listOf(binding.dropTarget3, binding.dropTarget4),
            listOf(binding.dropTarget5, binding.dropTarget6),
        )
        val dragSections = mutableListOf<DragSection>()
        sectionContainers.forEachIndexed { columnIndex, rows ->
            rows.forEachIndexed { rowIndex, container ->
                val oldFragment = childFragmentManager.findFragmentById(container.id)
                val section = worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(rowIndex)
                    ?.sections?.first()
                val sectionId = section?.id
                if (oldFragment is DragTarget && sectionId != null) {
                    dragSections.add(
                        DragSection(
                            sectionId,
                            oldFragment,
                            overlays[columnIndex][rowIndex]
                        )
                    )
                }
            }
        }
        // The manager's list is replaced, not merged, so sections that were removed stop being
        // drag targets.
        dragDropManager.dragTargets = dragSections

        // The active panel counts only while the indicator is enabled, the same rule as the
        // combined flow in onViewCreated.
        val activePanelId = activePanelManager.activePanel.value?.takeIf {
            activePanelManager.isActivePanelIndicatorEnabled().value
        }
        updateActivePanelBorder(activePanelId)
    }

    /**
     * Uses firstOrNull, so rows without sections get no border instead of throwing. Passing null
     * clears every container's foreground.
     */
    internal fun updateActivePanelBorder(activePanelId: String?) {
        val worksheet = worksheet ?: return
        sectionContainers.forEachIndexed { columnIndex, rows ->
            rows.forEachIndexed { rowIndex, container ->
                val sectionId = worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(rowIndex)
                    ?.sections?.firstOrNull()?.id
                container.foreground = if (sectionId != null && sectionId == activePanelId) {
                    ContextCompat.getDrawable(container.context, R.drawable.active_panel_border)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Only ReadingFragment instances are told about link set changes; other section fragments are
     * skipped.
     */
    private fun updateLinkSets() {
        sectionContainers.forEach { rowContainers ->
            rowContainers.forEach { rowContainer ->
                val fragment = childFragmentManager.findFragmentById(rowContainer.id)
                if (fragment is ReadingFragment) {
                    fragment.onLinkSetUpdated()
                }
            }
        }
    }

    /**
     * The indices come from the workspace manager, not from the order of worksheet.sections. An
     * index outside the 3×2 grid throws IndexOutOfBoundsException.
     */
    private suspend fun createFragment(section: WorksheetSection, restoredFromPanelHistory: Boolean) {
        // Place the fragment in the container at the section's column and row.
        val columnIndex = workspaceManager.getColumnIndexForSectionId(section.id)
        val rowIndex = workspaceManager.getRowIndexForSectionId(section.id)
        createFragment(
            section = section,
            sectionContainer = sectionContainers[columnIndex][rowIndex],
            restoredFromPanelHistory = restoredFromPanelHistory
        )
    }

    private suspend fun createFragment(
        section: WorksheetSection,
        sectionContainer: FrameLayout,
        restoredFromPanelHistory: Boolean,
    ) {
        val sectionFragment = if (!restoredFromPanelHistory) {
            worksheetSectionManager.createFragment(section)
        } else {
            worksheetSectionManager.createFragmentForPanelHistory(
                section
            )
        }

        // A null fragment leaves the container empty. The add is committed without allowing state
        // loss, so it waits until the worksheet is started: while it is stopped (for example
        // replaced by another screen, or in the background) its child fragment manager has saved
        // its state, and a view destroyed meanwhile cancels the wait.
        sectionFragment?.let {
            viewLifecycleOwner.withStarted { }
            childFragmentManager.commitSuspending(allowStateLoss = false) {
                safeAdd(sectionContainer.id, sectionFragment)
            }
        }
    }

    private var worksheet: Worksheet? = null

    /**
     * Nothing is handled while the parent is hidden or the worksheet is not shown. The target is
     * the active panel or, when none is set, the only section of a worksheet with exactly one
     * section. Every unhandled case completes with false at once.
     */
    override fun onBackPressed(): CompletableFuture<Boolean> {
        // Ignore the back press while the parent fragment is hidden.
        val parentFragment = parentFragment
        if (parentFragment != null && parentFragment.isHidden) {
            return CompletableFuture.completedFuture(false)
        }
        val isWorksheetShown = workspaceManager.isWorksheetShown(worksheetId)
        if (!isWorksheetShown) {
            return CompletableFuture.completedFuture(false)
        }

        val activePanel = activePanelManager.activePanel.value ?: worksheet?.sections?.singleOrNull()?.id
        if (activePanel == null) {
            return CompletableFuture.completedFuture(false)
        }
        val backButtonListener = getBackButtonListenerFor(activePanel)
        return backButtonListener?.onBackPressed() ?: CompletableFuture.completedFuture(false)
    }

    /**
     * The same visibility checks as onBackPressed apply. The section of the most recent panel
     * history entry is asked first, and its answer is final when it has a listener. Otherwise
     * sections are asked column by column and row by row, and the first one that returns true ends
     * the search.
     */
    override fun onBackLongPressed(): Boolean {
        // Ignore the back press while the parent fragment is hidden.
        val parentFragment = parentFragment
        if (parentFragment != null && parentFragment.isHidden) {
            return false
        }
        val isWorksheetShown = workspaceManager.isWorksheetShown(worksheetId)
        if (!isWorksheetShown) {
            return false
        }

        val backButtonListenerForLastHistoryItem = getBackButtonListenerForLastHistoryItem()
        if (backButtonListenerForLastHistoryItem != null) {
            return backButtonListenerForLastHistoryItem.onBackLongPressed()
        }

        // Otherwise ask the panel of each section in turn.
        worksheet?.columns?.forEach { it.rows.forEach { it.sections.forEach {
            val backButtonListener = getBackButtonListenerFor(it.id)
            if (backButtonListener?.onBackLongPressed() == true) {
                return true
            }
        } } }
        return false
    }

    /**
     * Only the alpha changes; the container keeps its place and size until the row is actually
     * removed.
     */
    override fun previewRowRemoved(columnIndex: Int, rowIndex: Int) {
        // Dim the container of the row being removed
        sectionContainers[columnIndex][rowIndex].alpha = 0.2f
    }

    /**
     * Restores full alpha on every container in the column, whichever row was previewed.
     */
    override fun endRowPreviews(columnIndex: Int) {
        sectionContainers[columnIndex].forEach { container -> container.alpha = 1f }
    }

    /**
     * x and y are screen coordinates, compared against each card's visible rect on screen. The
     * first card containing the point decides the result; if its position has no section, the
     * method returns without changing the active panel.
     */
    internal fun activatePanelAt(x: Int, y: Int) {
        val worksheet = worksheet ?: return
        val rect = Rect()
        sectionContainers.forEachIndexed { columnIndex, cardViews ->
            cardViews.forEachIndexed { rowIndex, cardView ->
                if (cardView.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                    val section = worksheet.columns.getOrNull(columnIndex)
                        ?.rows?.getOrNull(rowIndex)
                        ?.sections?.firstOrNull()
                        ?: return
                    activePanelManager.setActivePanel(section)
                    return
                }
            }
        }
    }

    /**
     * The snapshot is taken from the first child view of the section's container. Empty sections,
     * and positions that have no container or no child view, are skipped.
     */
    fun takeSnapshot() {
        val worksheet = worksheet ?: return
        worksheet.columns.forEachIndexed { columnIndex, column ->
            column.rows.forEachIndexed { rowIndex, row ->
                row.sections.forEach { section ->
                    if (!section.isEmpty()) {
                        val view = sectionContainers.getOrNull(columnIndex)
                            ?.getOrNull(rowIndex)
                            ?.children
                            ?.firstOrNull()
                        if (view != null) {
                            workspaceSnapshotManager.takeSnapshot(section.id, view)
                        }
                    }
                }
            }
        }
    }

    /**
     * The history manager returns the latest entry among this worksheet's sections; no entry, or
     * no listener for it, gives null.
     */
    private fun getBackButtonListenerForLastHistoryItem(): IBackButtonListener? {
        val worksheet = worksheet ?: return null
        val sectionIds = worksheet.sections.map { it.id }
        val lastHistoryItem =
            panelHistoryManager.findLastHistoryItemForWorksheetSections(sectionIds) ?: return null

        return getBackButtonListenerFor(lastHistoryItem.worksheetSectionId)
    }

    private fun getBackButtonListenerFor(worksheetSectionId: String): IBackButtonListener? {
        return getFragmentFor(worksheetSectionId) as? IBackButtonListener
    }

    private fun getRequestHandlerFragmentFor(worksheetSectionId: String): IRequestHandler? {
        return getFragmentFor(worksheetSectionId) as? IRequestHandler
    }

    /**
     * The request handler path is tried first; the settings path runs only when it returns false.
     * The flag is inverted for the settings path: a change that updates neither history nor link
     * set counts there as a panel history restoration.
     */
    private fun updateExistingFragment(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean): Boolean {
        val paramsDict = ParametersDictionary(worksheetSection.settings)

        return (
            updateRequestHandlerFragment(
                worksheetSection,
                paramsDict,
                updateHistoryAndLinkset
            ) || updateUpdatableSettingsFragment(
                worksheetSection,
                paramsDict,
                !updateHistoryAndLinkset
            )
            )
    }

    /**
     * Returns true only when a pending request was queued on the section's fragment. A fragment of
     * the wrong type, or arguments that cannot be built, return false and cause a full refresh.
     * The flag chooses both linking and history together: true gives LINK_ON_NAVIGATED with
     * INCLUDE, false gives DO_NOT_LINK with EXCLUDE.
     */
    private fun updateRequestHandlerFragment(
        worksheetSection: WorksheetSection,
        paramsDict: ParametersDictionary,
        updateHistoryAndLinkset: Boolean,
    ): Boolean {
        val requestHandlerFragment =
            getRequestHandlerFragmentFor(worksheetSection.id) ?: return false

        val navigationArguments =
            ReadingPanelNavigationArguments(
                NavigationSource.OTHER,
                if (updateHistoryAndLinkset) {
                    PaneLinkOptions.LINK_ON_NAVIGATED
                } else {
                    PaneLinkOptions.DO_NOT_LINK
                },
                if (updateHistoryAndLinkset) {
                    HistoryOptions.INCLUDE
                } else {
                    HistoryOptions.EXCLUDE
                }
            )

        // The screen type read from the settings selects the branch. An unknown or absent value
        // falls to the else branch, which treats the section as a resource panel.
        val screenType = paramsDict[""]
        when (screenType) {
            "ReadingPlanManager" ->
                if (requestHandlerFragment is ReadingFragment) {
                    val readingPanelKind = ReadingPanelKind.READING_PLAN_MANAGER
                    val panelArguments =
                        ReadingPlanManagerPanelArguments.create(
                            paramsDict,
                            navigationArguments
                        )
                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            readingPanelKind,
                            panelArguments
                        )
                    )
                } else {
                    return false
                }

            "BibleStudy" ->
                if (requestHandlerFragment is ReadingFragment) {
                    // A null result from the document id makes the method return false, which
                    // leads to a rebuild instead of an update.
                    val panelArguments =
                        DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(
                            paramsDict["Id"],
                            navigationArguments
                        )
                    if (panelArguments == null) {
                        return false
                    }

                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.BIBLE_STUDY_BUILDER,
                            panelArguments
                        )
                    )
                } else {
                    return false
                }

            "Search" -> {
                if (requestHandlerFragment !is SearchFragment) {
                    return false
                }

                val searchAppCommand =
                    searchAppCommandFactory.createFromParameters(paramsDict)

                val navigatedPanelArguments =
                    searchAppCommand.panelArguments.withPanelNavigationArguments(
                        navigationArguments
                    )
                // When the arguments cannot take navigation arguments, the command's own arguments
                // are sent unchanged.
                val finalPanelArguments = navigatedPanelArguments ?: searchAppCommand.panelArguments
                requestHandlerFragment.makePendingRequest(
                    ReadingFeatureArguments(
                        ReadingPanelKind.SEARCH,
                        finalPanelArguments
                    )
                )
            }

            "Sermon" ->
                if (requestHandlerFragment is ReadingFragment) {
                    val panelArguments =
                        DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(
                            paramsDict["Id"],
                            navigationArguments
                        )
                    if (panelArguments == null) {
                        return false
                    }

                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.SERMON_DOCUMENT,
                            panelArguments
                        )
                    )
                } else {
                    return false
                }

            "HelpCenter" -> {
                if (requestHandlerFragment !is HelpCenterFragment) {
                    return false
                }

                val panelArguments =
                    HelpCenterPanelArguments.create(
                        paramsDict,
                        navigationArguments
                    )
                requestHandlerFragment.makePendingRequest(
                    ReadingFeatureArguments(
                        ReadingPanelKind.HELP_CENTER,
                        panelArguments
                    )
                )
            }

            "Clippings" ->
                if (requestHandlerFragment is ReadingFragment) {
                    val navigatedPanelArguments =
                        DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(
                            paramsDict["Id"],
                            navigationArguments
                        )
                    if (navigatedPanelArguments == null) {
                        return false
                    }

                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.CLIPPINGS_DOCUMENT,
                            navigatedPanelArguments
                        )
                    )
                } else {
                    return false
                }

            "PassageList" ->
                if (requestHandlerFragment is ReadingFragment) {
                    val panelArguments =
                        DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(
                            paramsDict["Id"],
                            navigationArguments
                        )
                    if (panelArguments == null) {
                        return false
                    }

                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.PASSAGE_LIST_DOCUMENT,
                            panelArguments
                        )
                    )
                } else {
                    return false
                }

            "Factbook" ->
                if (requestHandlerFragment is ReadingFragment) {
                    // load fills the command from the parameters before its fields are copied into
                    // the report arguments.
                    val factbookAppCommand = FactbookAppCommand()
                    factbookAppCommand.load(paramsDict)
                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.FACTBOOK,
                            ReportsPanelArguments(
                                reportId = factbookAppCommand.reportId,
                                lens = factbookAppCommand.lens,
                                title = factbookAppCommand.title,
                                template = factbookAppCommand.template,
                                panelNavigationArguments = navigationArguments,
                            )
                        )
                    )
                } else {
                    return false
                }

            "SermonManager" ->
                if (requestHandlerFragment is ReadingFragment) {
                    val panelArguments = SermonManagerPanelArguments(
                        panelNavigationArguments = navigationArguments,
                    )
                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.SERMON_MANAGER,
                            panelArguments
                        )
                    )
                } else {
                    return false
                }

            "StudyAssistant" -> {
                if (requestHandlerFragment !is AiAssistantFragment) {
                    return false
                }

                val panelArguments =
                    AiAssistantPanelArguments.create(
                        paramsDict,
                        navigationArguments
                    )

                requestHandlerFragment.makePendingRequest(
                    ReadingFeatureArguments(
                        ReadingPanelKind.AI_ASSISTANT,
                        panelArguments
                    )
                )
            }

            "Guides" ->
                if (requestHandlerFragment is ReadingFragment) {
                    // The factory returns both the panel kind and the arguments, so the kind of
                    // this request comes from the settings rather than from this branch.
                    val panelArguments =
                        GuidePanelArguments.createFromLogos4FavoritesItemDictionary(
                            paramsDict,
                            navigationArguments
                        )
                    if (panelArguments == null) {
                        return false
                    }
                    val readingPanelKind: ReadingPanelKind = panelArguments.first
                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            readingPanelKind,
                            panelArguments.second
                        )
                    )
                } else {
                    return false
                }

            else -> {
                if (requestHandlerFragment !is ReadingFragment) {
                    return false
                }

                // Inline search needs both keys; with only one of them the settings are read as a
                // plain favorites item and turned into a URI.
                if (paramsDict.containsKey("InlineSearchFeatureArguments") &&
                    paramsDict.containsKey("Id")
                ) {
                    val inlineSearchAppCommand = InlineSearchAppCommand(paramsDict)
                    val navigationRequest = inlineSearchAppCommand.toNavigationRequest()

                    val resourcePanelArguments: NavigateResourcePanelArguments =
                        ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                            navigationArguments,
                            navigationRequest,
                            ResourceLocationRequirement.OPTIONAL,
                            null,
                            null,
                        )
                    requestHandlerFragment.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.RESOURCE,
                            resourcePanelArguments,
                            // The section ID is only passed when history and link set are updated.
                            worksheetSection.id.takeIf { updateHistoryAndLinkset }
                        )
                    )
                } else {
                    val resourceUri =
                        ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(paramsDict)
                    if (resourceUri != null) {
                        requestHandlerFragment.makePendingRequest(
                            ReadingFeatureArguments(
                                resourceUri,
                                // The section ID is only passed when history and link set are updated.
                                worksheetSection.id.takeIf { updateHistoryAndLinkset }
                            )
                        )
                    } else {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Succeeds only when the fragment's type matches the screen type. It applies the raw section
     * settings, restoring them from panel history when both the flag is set and the fragment
     * supports IPanelHistorySettingsRestorer.
     */
    private fun updateUpdatableSettingsFragment(
        worksheetSection: WorksheetSection,
        paramsDict: ParametersDictionary,
        restoredFromPanelHistory: Boolean
    ): Boolean {
        val screenType = paramsDict[""]
        val settingsFragment =
            getFragmentWithUpdatableSettingsFor(worksheetSection.id, screenType) ?: return false

        if (restoredFromPanelHistory && settingsFragment is IPanelHistorySettingsRestorer) {
            settingsFragment.restoreSettingsFromPanelHistory(worksheetSection.settings)
        } else {
            settingsFragment.updateSettings(worksheetSection.settings)
        }
        return true
    }

    /**
     * Returns the fragment shown in the container of the given worksheet section.
     */
    private fun getFragmentFor(worksheetSectionId: String): Fragment? {
        // Searches the model, not the containers, so a section id not present in the worksheet
        // gives null. A matching section whose container has no fragment also gives null.
        val worksheet = worksheet ?: return null
        worksheet.columns.forEachIndexed { columnIndex, column ->
            column.rows.forEachIndexed { rowIndex, tile ->
                tile.sections.forEach { worksheetSection ->
                    if (worksheetSection.id == worksheetSectionId) {
                        val containerId = sectionContainers[columnIndex][rowIndex].id
                        childFragmentManager.findFragmentById(containerId)?.let { fragment ->
                            return fragment
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Sections whose panel has no display are left out, so the result can be shorter than the
     * number of panels.
     */
    internal fun getReadingFragmentSections(): List<ResourcePanelDisplay> {
        return getReadingResourcePanels().mapNotNull { fragment -> fragment.panelDisplay }
    }

    /**
     * Works even before onCreateView, through the isInitialized check. For each row it looks for a
     * ReadingFragment at the root or below it and takes its active panel; otherwise it takes the
     * first ResourcePanelFragment found in the container's tree.
     */
    private fun getReadingResourcePanels(): List<ResourcePanelFragment> {
        val result = mutableListOf<ResourcePanelFragment>()
        worksheet?.let {
            it.columns.forEachIndexed { columnIndex, column ->
                column.rows.forEachIndexed { rowIndex, _ ->
                    val container = if (::sectionContainers.isInitialized) {
                        sectionContainers.getOrNull(columnIndex)?.getOrNull(rowIndex)
                    } else {
                        null
                    }
                    val root = container?.let { childFragmentManager.findFragmentById(it.id) }
                    val reading = root as? ReadingFragment
                        ?: root?.let { findDescendantReadingFragment(it) }
                    val panel = reading?.activeResourcePanelFragment
                        ?: root?.let { findResourcePanelFragmentInTree(it) }
                    panel?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /**
     * A depth-first search in child fragment manager order; the first match wins.
     */
    private fun findDescendantReadingFragment(root: Fragment): ReadingFragment? {
        if (root is ReadingFragment) return root
        root.childFragmentManager.fragments.forEach { child ->
            val found = findDescendantReadingFragment(child)
            if (found != null) return found
        }
        return null
    }

    /**
     * The same depth-first order as findDescendantReadingFragment, but it matches resource panels.
     */
    private fun findResourcePanelFragmentInTree(root: Fragment): ResourcePanelFragment? {
        if (root is ResourcePanelFragment) return root
        root.childFragmentManager.fragments.forEach { child ->
            val found = findResourcePanelFragmentInTree(child)
            if (found != null) return found
        }
        return null
    }

    /**
     * Each screen type accepts only its own fragment class. Any other type, or a mismatched
     * fragment, gives null and makes the settings path report no update.
     */
    private fun getFragmentWithUpdatableSettingsFor(worksheetSectionId: String, screenType: String?): IUpdatableSettings? {
        return getFragmentFor(worksheetSectionId)?.let { fragment ->
            when (screenType) {
                "ReadingPlan" -> fragment as? ReadingPlanContainerFragment
                "Prayers", "PrayerList" -> fragment as? PrayersMainFragment
                "NotesTNG" -> fragment as? MainNotesFragment
                else -> null
            }
        }
    }

    /**
     * While the splitter is dragged, the column's automatic layout is off and the presenter
     * resizes the rows. When the drag ends, layout is enabled again and the presenter finishes the
     * resize, where a row below the minimum size can be removed.
     */
    private fun SplitterView.handleEvents(columnIndex: Int) {
        onSplitterPositionChanging = { splitterPosition ->
            disableColumnLayout(columnIndex)
            presenter.resizeRows(
                columnIndex,
                splitterPosition.toFloat(),
                availableSpace
            )
        }
        onDoneChangingSplitterPosition = {
            enableColumnLayout(columnIndex)
            presenter.finishResizingRows(
                columnIndex,
                availableSpace
            )
        }
    }

    /**
     * While dragging, a container keeps layout enabled only when its row has a section and that
     * section is empty; other containers, including rows without a section, stop laying out.
     * worksheet.columns[columnIndex] throws if the column no longer exists.
     */
    private fun disableColumnLayout(columnIndex: Int) {
        val worksheet = worksheet ?: return
        sectionContainers[columnIndex].forEachIndexed { rowIndex, container ->
            val row = worksheet.columns[columnIndex].rows.getOrNull(rowIndex)
            val section = row?.sections?.first()
            container.setLayoutEnabled(section != null && section.isEmpty())
        }
    }

    private fun enableColumnLayout(columnIndex: Int) {
        // Re-enables every container in the column, whatever state each was in.
        sectionContainers[columnIndex].onEach { container -> container.setLayoutEnabled(true) }
    }

    /**
     * Gives the same [column][row] shape as sectionContainers, using the first section of each
     * row. A row with no sections makes first() throw NoSuchElementException.
     */
    private fun extractSectionSettings(worksheet: Worksheet): List<List<SectionSettings>> {
        return worksheet.columns.map { column ->
            column.rows.map { row ->
                SectionSettings.from(row.sections.first())
            }
        }
    }

    private fun setupWorksheetLayout() {
        // Each splitter drives the column at its own index, matching the outer index of
        // sectionContainers.
        binding?.rowSplitter1?.handleEvents(columnIndex = 0)
        binding?.rowSplitter2?.handleEvents(columnIndex = 1)
        binding?.rowSplitter3?.handleEvents(columnIndex = 2)

        // The height is read once here; later changes to the nav bar tab height do not reach the
        // attachments made below.
        val navBarTabHeight = navBarInsetState.navBarTabHeight.value
        val insetBottom = when {
            // Without a positive nav bar tab height, fall back to the dimension
            navBarTabHeight <= 0 -> {
                resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
            }
            else -> navBarTabHeight
        }

        // This runs inside a coroutine, so view can already be null, and then no corners are
        // attached.
        view?.let {
            bottomCornerIds.forEach { id ->
                val view = it.findViewById<View>(id)
                if (display.isLarge()) {
                    // Attachments are made only on large displays, and each one joins
                    // subscriptions so that it is released in onDestroyView.
                    workspaceController
                        .attachContent(view, bottomPadding = insetBottom)
                        .addTo(subscriptions)
                }
            }
        }
    }

    companion object {
        private const val WORKSHEET_ID_KEY = "WorksheetId"

        private const val TAG = "WorksheetFragment"

        // A row dragged below this height (in dp) is removed when the drag ends.
        private const val SECTION_MIN_SIZE_DP = 100

        // Records the parent of the fragment's container as the container's disjoint view tree parent.
        internal fun recordContainerDisjointParent(view: View) {
            (view.parent as? View)?.let { container ->
                container.parent?.let { parent ->
                    container.setViewTreeDisjointParent(parent)
                }
            }
        }

        //region Factory pattern
        fun newInstance(id: String): WorksheetFragment {
            // The id saved here is what onViewCreated reads with !!, so creating the fragment this
            // way is required.
            val bundle = Bundle()
            bundle.putString(WORKSHEET_ID_KEY, id)

            val fragment = WorksheetFragment()
            fragment.arguments = bundle
            return fragment
        }
        //endregion
    }
}
