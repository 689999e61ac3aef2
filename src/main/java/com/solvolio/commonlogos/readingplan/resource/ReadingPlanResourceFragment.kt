/*
 * Shows one reading of a reading plan session inside a workspace tile, with a child
 * ResourcePanelDisplayFragment for the text, a collapsible toolbar with a menu, and a bottom bar
 * holding previous/next buttons and a progress label. onViewCreated reads the arguments, asks
 * ReadingPlanResourceViewModel to load the session, attaches the toolbar and bottom bar to
 * WorkspaceController, and observes the session, currentReading and completeSessionSignal flows
 * while started. The button layout and status text follow the loaded session and
 * viewModel.readingIndex. inlineListener records scroll progress, and setReadingStatus renders it.
 * initializeToolbar rebuilds the menu when the session loads, on navigation, on workspace updates
 * and on any preference change.
 */
package com.solvolio.commonlogos.readingplan.resource

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.ReadingPlanResourcePanelBinding
import com.solvolio.commonlogos.reading.ReadingFragmentInterface
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanHistoryHelper
import com.solvolio.commonlogos.readingplan.view.BaseFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplayInlineListener
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.bundle.requireString
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.resourcedisplay.IReadingPanelDisplayFragmentParent
import com.solvolio.resourcedisplay.ResourcePanelDisplayFragment
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch

/**
 * Hilt fills the four injected fields before onViewCreated uses them.
 */
@AndroidEntryPoint
class ReadingPlanResourceFragment : Hilt_ReadingPlanResourceFragment(), IReadingPanelDisplayFragmentParent, DragTarget  {

    /**
     * Used to attach the toolbar and bottom bar, to send toolbar taps, and to report whether
     * controls are showing for the auto-scroll margin.
     */
    @Inject
    lateinit var controlService: WorkspaceController

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    /**
     * preferencesListener is registered here in onViewCreated and unregistered in onDestroyView.
     */
    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var screenNavigator: IScreenNavigator

    /**
     * Created in onViewCreated for this tile's worksheetSectionId.
     */
    internal lateinit var historyHelper: ReadingPlanHistoryHelper

    /**
     * Set from the required "ReadingPlanId" argument in onViewCreated; the toolbar's up action
     * passes it back to the parent controller.
     */
    internal lateinit var readingPlanId: String
    /**
     * May stay null, and it is passed to loadSession as it is.
     */
    internal var sessionId: String? = null
    internal lateinit var toolbar: CollapsibleToolbar
    /**
     * newInstance does not put a "ReadingPlanTitle" key, so a fragment made by it gets an empty
     * title here.
     */
    internal lateinit var readingPlanTitle: String

    /**
     * Assigned in onViewCreated; the observers there capture the local binding rather than this
     * field.
     */
    private var binding: ReadingPlanResourcePanelBinding? = null

    private lateinit var buttonLayout: ConstraintLayout
    private lateinit var prevButton: TextView
    private lateinit var nextButton: TextView
    private lateinit var readStatus: TextView
    /**
     * showReadStatus, readingStatusPercent and readingStatusTime are written by inlineListener and
     * clearReadStatusData, and read only by setReadingStatus.
     */
    private var showReadStatus = false
    private var readingStatusPercent: Int = 0
    private var readingStatusTime: Int = 0
    /**
     * Stays null until the resourceFragment getter first runs, and while it is null, panelDisplay
     * is null too.
     */
    private var resourcePanelDisplayFragment: ResourcePanelDisplayFragment? = null
    /**
     * Starts as null, and onViewCreated then emits the toolbar view.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    /**
     * Both sets are cloned from the inflated buttonLayout. The two-button set also makes the
     * previous button visible and pins read_status's end to the parent's end, and the one-button
     * set keeps the inflated layout.
     */
    private val oneButtonConstraintSet = ConstraintSet()
    private val twoButtonConstraintSet = ConstraintSet()
    private var toolbarSubscription: Subscription? = null
    /**
     * Installed on the panel display by onResourceNavigated. With positionRatio 0.25 and
     * timeToRead 20, the label gets 25 percent and 15 remaining (20 × 0.75). When start and end
     * are both visible, the label hides, but the last numbers are kept.
     */
    private val inlineListener: ResourcePanelDisplayInlineListener = object : ResourcePanelDisplayInlineListener() {
        override fun inlinePositionChanged(positionRatio: Double, isStartAndEndVisible: Boolean) {
            showReadStatus = !isStartAndEndVisible
            if (showReadStatus) {
                // toInt truncates, so a ratio of 0.999 shows as 99.
                readingStatusPercent = (positionRatio * 100).toInt()
                readingStatusTime = (viewModel.timeToRead * (1 - positionRatio)).toInt()
            }
            setReadingStatus()
        }
    }

    /**
     * A change to any key in keyValueStore rebuilds the whole toolbar menu.
     */
    private val preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> initializeToolbar() }

    /**
     * Fetched at construction from the application context, so it does not need the fragment to be
     * attached; only keepScreenOn is read.
     */
    private val settingsModel: DefaultSettingsModel = LogosServices.getDefaultSettingsModel(ApplicationUtility.getApplicationContext())

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * The first access creates the display fragment and replaces the contents of
     * resource_fragment_container with it, and later accesses return the cached instance.
     * commitAllowingStateLoss lets this run after state is saved. The commit is asynchronous, so
     * the child's panel display may not be ready right away.
     */
    internal val resourceFragment: ResourcePanelDisplayFragment
        get() {
            var resourceFragment = resourcePanelDisplayFragment
            if (resourceFragment == null) {
                resourceFragment = ResourcePanelDisplayFragment.newInstance(
                    worksheetSectionId,
                    listOf(ReadingPlanVisualFilter::class.qualifiedName)
                )
                resourcePanelDisplayFragment = resourceFragment
                childFragmentManager.beginTransaction()
                    .replace(R.id.resource_fragment_container, resourceFragment)
                    .commitAllowingStateLoss()
            }
            return resourceFragment
        }

    private val panelDisplay: ResourcePanelDisplay?
        get() = resourcePanelDisplayFragment?.getPanelDisplay()


    /**
     * The unchecked cast throws if the parent fragment is missing or does not implement
     * IResourcePanelDisplayParent.
     */
    override val parent: IResourcePanelDisplayParent
        get() = parentFragment as IResourcePanelDisplayParent

    internal val viewModel: ReadingPlanResourceViewModel by viewModels()

    companion object {
        // The keys must match those read in onViewCreated, and the reading index is stored as an
        // Int.
        fun newInstance(readingPlanId: String, sessionId: String?, readingIndex: Int) = ReadingPlanResourceFragment().apply {
            arguments = bundleOf(
                "ReadingPlanId" to readingPlanId,
                "SessionId" to sessionId,
                "ReadingsIndex" to readingIndex
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ReadingPlanResourcePanelBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the root view already inflated in onCreateView instead of inflating a second time.
        val binding = ReadingPlanResourcePanelBinding.bind(view)
        this.binding = binding

        val args = requireArguments()
        readingPlanId = args.requireString("ReadingPlanId")
        readingPlanTitle = args.getString("ReadingPlanTitle") ?: ""
        sessionId = args.getString("SessionId")
        // getInt yields 0 when the key is absent.
        val readingIndex = args.getInt("ReadingsIndex")

        // Started before the observers are attached, and the result arrives through the session
        // flow.
        viewModel.loadSession(readingPlanId, sessionId, readingIndex)

        toolbar = binding.readingPlanToolbar.toolbar
        // The returned subscription is released in onDestroyView.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)

        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(toolbar) }

        readStatus = binding.readStatus
        buttonLayout = binding.resourceButtonLayout
        prevButton = binding.resourceButtonPrevious
        prevButton.setOnClickListener { viewModel.previousReading() }
        nextButton = binding.resourceButtonNext
        nextButton.setOnClickListener { viewModel.nextReading() }
        // Cloning must follow view binding and come before updateButtons applies either set.
        oneButtonConstraintSet.clone(buttonLayout)
        twoButtonConstraintSet.clone(buttonLayout)
        twoButtonConstraintSet.setVisibility(R.id.resource_button_previous, ConstraintSet.VISIBLE)
        twoButtonConstraintSet.connect(R.id.read_status, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // If no session has loaded yet, this hides buttonLayout and returns early.
        updateButtons()

        historyHelper = ReadingPlanHistoryHelper(worksheetSectionId, LogosServices.getHistoryRepository(requireContext()))

        controlService.attachBottomControl(buttonLayout)
        updateBottomBar()

        keyValueStore.registerListener(preferencesListener)

        // A null result means still loading, which shows the progress bar and hides the error. A
        // failure shows the error view, and a success rebuilds the toolbar. The buttons are
        // refreshed on every emission.
        viewModel.session.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { result ->
            binding.progressBar.isVisible = result == null
            binding.loadingError.isVisible = result?.isFailure == true

            if (result?.isSuccess == true) {
                initializeToolbar()
            }
            updateButtons()
        }

        viewModel.currentReading.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { reading ->
            handleReadingDto(reading)
        }

        // The signal is ignored unless the session has loaded successfully.
        viewModel.completeSessionSignal.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            viewModel.session.value?.getOrNull()?.let { session -> finishReadingSession(this@ReadingPlanResourceFragment, session.id) }
        }
    }

    /**
     * Takes its state from viewModel.readingIndex and the loaded session. With 3 readings, index 0
     * gives the one-button set and "next", index 1 gives two buttons and "next", and index 2 gives
     * two buttons and "finish". A plan with a single reading gets one button and "finish".
     */
    internal fun updateButtons() {
        val session = viewModel.session.value?.getOrNull()
        buttonLayout.visibility = if (session != null) View.VISIBLE else View.GONE
        if (session == null) return

        if (isFirstReading) oneButtonConstraintSet.applyTo(buttonLayout) else twoButtonConstraintSet.applyTo(buttonLayout)

        val isFinishing = session.readings.size == 1 || viewModel.readingIndex == session.readings.size - 1
        nextButton.text = getString(if (isFinishing) R.string.finish else R.string.next)

        setReadingStatus()
    }

    override fun onResume() {
        super.onResume()
        // The screen is kept on only when the setting is enabled, while onPause always allows it
        // to turn off again.
        if (settingsModel.keepScreenOn) {
            (activity as? ReadingFragmentInterface)?.setKeepScreenActive()
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? ReadingFragmentInterface)?.setAllowScreenOff()
    }

    /**
     * Reinstalls inlineListener on the panel display after each navigation and refreshes the
     * toolbar for the new resource.
     */
    override fun onResourceNavigated() {
        initializeToolbar()
        panelDisplay?.setInlineListener(inlineListener)
    }

    override fun onWorkspaceUpdated() {
        initializeToolbar()
        updateBottomBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapplies the bottom margin, since the content inset or stacking may differ after the
        // change.
        updateBottomBar()
    }

    override val dragShadowView: View? get() = view

    override fun onDestroyView() {
        // Unregistering before the view goes away keeps preference changes from rebuilding a
        // toolbar whose view lifecycle has ended.
        keyValueStore.unregisterListener(preferencesListener)
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        super.onDestroyView()
    }

    override val resourceHeaderFooterOptionsForPane get() = HeaderFooterOptions.Builder().build()

    /**
     * When controls are showing, this is the bottom bar's height plus 10 dp in pixels; otherwise
     * it is 0.
     */
    override val autoScrollExtraBottomMargin get() =  if (controlService.showingControls()) buttonLayout.height + LengthUtility.scaleDipToPx(10) else 0

    override fun makePendingRequest(request: ResourcePanelArguments) {
        // The request is dropped if the child display fragment has not been created yet.
        resourcePanelDisplayFragment?.processPendingRequest(request)
    }

    internal fun clearReadStatusData() {
        showReadStatus = false
        readingStatusPercent = 0
        readingStatusTime = 0
    }

    /**
     * Launches in viewLifecycleOwner's scope, so it must only be called while the view exists. The
     * menu is cleared and inflated again on every call, so all visibilities and tints are
     * recomputed.
     */
    internal fun initializeToolbar() {
        viewLifecycleOwner.lifecycleScope.launch {

            // Go back to our parent
            showHomeAsUp(true, true) {
                (parentFragment as? IMainControllerFragment)?.goToScreen(
                    ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                    readingPlanId,
                    readingPlanTitle,
                    true
                )
            }

            // Replace the toolbar menu with our own
            toolbar.title = viewModel.currentReading.value?.title ?: ""
            val menu = toolbar.menu
            menu.clear()
            MenuInflater(context).inflate(R.menu.reading_plan_resource_toolbar_menu, menu)

            val iconTint = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor)
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(iconTint, BlendModeCompat.MODULATE)
            val audioItem = menu.findItem(R.id.reading_plan_audio)
            // Suspends until the audio-availability future completes, so the rest of the menu
            // setup waits. The item is hidden when there is no panel display.
            audioItem.isVisible = panelDisplay?.isAudioAvailable()?.await() ?: false
            val iconColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextUtility.obtainStyledColorAttribute(
                    requireContext(), R.attr.toolbarIconColor
                ), BlendModeCompat.MODULATE)
            audioItem.icon?.colorFilter = iconColorFilter

            val infoItem = menu.findItem(R.id.reading_plan_resource_info)
            infoItem.isVisible = panelDisplay != null

            // The info icon is tinted only when the current resource has an id, in a separate
            // coroutine.
            val resourceId = panelDisplay?.getResource()?.resourceId
            if (resourceId != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    infoItem.icon?.colorFilter = colorFilter
                }
            }
            val resourceOverflowMenu = menu.findItem(R.id.reading_plan_resource_overflow).subMenu
            val numberOfItems = resourceOverflowMenu?.size() ?: 0
            for (i in 0 until numberOfItems) {
                resourceOverflowMenu?.getItem(i)?.run { icon?.colorFilter = colorFilter }
            }

            val splitTileItem = menu.findItem(R.id.split_tile)
            splitTileItem.icon?.colorFilter = colorFilter
            // Split, close and change-resource items appear only under a
            // ReadingPlanContainerFragment that allows them.
            splitTileItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canSplitTile() ?: false

            val closeTileItem = menu.findItem(R.id.close_tile)
            closeTileItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canCloseTile() ?: false
            closeTileItem.icon?.colorFilter = colorFilter

            val changeResourceItem = menu.findItem(R.id.change_resource)
            changeResourceItem.isVisible = (parentFragment as? ReadingPlanContainerFragment)?.canChangeResource() ?: false
            changeResourceItem.icon?.colorFilter = colorFilter

            toolbar.setOnMenuItemClickListener { item ->
                val resource = panelDisplay?.getResource() ?: return@setOnMenuItemClickListener true
                when (item.itemId) {
                    R.id.reading_plan_open_resource -> openResource()
                    R.id.reading_plan_resource_info -> {
                        TrackerUtility.sendEvent("Reading Action", "Book Info")
                        ResourceInfoFragment.newInstance(resource.resourceId).show(requireActivity().supportFragmentManager, "ResourceInfoFragment")
                    }

                    R.id.reading_plan_audio -> {
                        TrackerUtility.sendEvent("Reading Action", "Play Audio")
                        resourcePanelDisplayFragment?.playAudioSelected()
                    }

                    R.id.reading_plan_display_settings -> {
                        TrackerUtility.sendEvent("Reading Action", "Display Settings")
                        screenNavigator.buildNavigation(SettingsScreen(SettingsArgs(resource.resourceId))).go()
                    }

                    R.id.split_tile -> (parentFragment as? ReadingPlanContainerFragment)?.splitTile()
                    R.id.close_tile -> (parentFragment as? ReadingPlanContainerFragment)?.closeTile()
                    R.id.change_resource -> (parentFragment as? ReadingPlanContainerFragment)?.changeResource()
                    else -> Log.w("RPResourceFragment", "Unknown menu item selected")
                }
                // Every item, even an unknown one, is reported as handled.
                true
            }

            toolbar.setOnClickListener {
                controlService.sendSingleTap("RPResourceFragment")
            }
        }
    }

    // Add a bottom margin for the content inset unless the worksheet section is visually on top.
    private fun updateBottomBar() {
        (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            if (!workspaceManager.isWorksheetSectionVisuallyOnTop(worksheetSectionId)) {
                // When the section is not on top, the bar sits above the bottom content inset;
                // otherwise the margin is zero.
                params.bottomMargin = contentInsetsViewModel.contentBottomInset.value
            } else {
                params.bottomMargin = 0
            }

            // Reassigning layoutParams makes the margin change take effect.
            buttonLayout.layoutParams = params
        }
    }

    /**
     * True when no session is loaded, when the plan has a single reading, or when the index is 0;
     * in those cases only one button is shown.
     */
    private val isFirstReading get() = viewModel.session.value?.getOrNull()?.let { it.readings.size == 1 || viewModel.readingIndex == 0 } ?: true

    private fun setReadingStatus() {
        readStatus.visibility = if (showReadStatus) View.VISIBLE else View.GONE
        // The first reading uses the normal template and others use the compact one, and both
        // receive the percent and the remaining time.
        val template = if (isFirstReading) R.string.reading_plan_read_status_normal else R.string.reading_plan_read_status_compact
        readStatus.text = getString(template, readingStatusPercent, readingStatusTime)
    }

    private fun openResource() {
        // Does nothing when the current reading has no resource id.
        val resourceId = viewModel.currentReading.value?.resourceId ?: return

        val position = panelDisplay?.getPosition()?.saveToString()
        // The !! throws if createLogos4AppCommand returns null; position may be null when no panel
        // display exists.
        val parameters = ResourcePanelUtility.createLogos4AppCommand(resourceId, position, null)!!
        // Routing happens only when the command has parameters.
        if (!parameters.isEmpty()) {
            val feature = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(parameters)
            workspaceManager.route(ReadingFeatureArguments(feature))
        }
    }
}
