/*
 * Shows one reading of a reading-plan session inside a workspace tile. It loads the session from
 * the reading plan manager using indexes passed as string arguments, and hosts a child
 * ResourcePanelDisplayFragment that renders the resource. The presenter is asked for each reading,
 * and its results are forwarded to that child panel. Previous and Next move readingsIndex within
 * the session, reset the read status, retitle the toolbar, swap the button constraint sets and
 * request the new reading; Next on the last reading marks the session and opens the completion
 * screen. The toolbar menu is rebuilt on navigation, workspace changes and preference changes, and
 * sessionInfo may stay unset when no sessions exist, so several paths check isInitialized first.
 */
package com.solvolio.commonlogos.readingplan.view.plan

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
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.commonlogos.databinding.ReadingPlanResourcePanelBinding
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.reading.ReadingFragmentInterface
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanHistoryHelper
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanResourcePresenter
import com.solvolio.commonlogos.readingplan.view.ReadingPlanMainFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.viewinterface.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.viewinterface.IReadingPlanResourceView
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplayInlineListener
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter
import com.solvolio.documents.contracts.readingplan.ReadingInfo
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility
import com.solvolio.documents.contracts.readingplan.SessionInfo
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
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch

/**
 * Serves three roles: parent of the embedded resource panel, the view the presenter reports to,
 * and a drag target whose touch area is the toolbar.
 */
@AndroidEntryPoint
class ReadingPlanResourceFragment : Hilt_ReadingPlanResourceFragment(),
    IReadingPanelDisplayFragmentParent,
    IReadingPlanResourceView,
    DragTarget {
    private lateinit var readingPlanTitle: String
    private lateinit var readingPlanId: String
    /**
     * Index into the plan's session list, parsed from the fragment arguments.
     */
    private var sessionIndex = 0
    /**
     * Index into sessionInfo.readings; the button listeners never move it below 0 or past the last
     * reading.
     */
    private var readingsIndex = 0
    /**
     * Left unset when the reading plan manager returns no sessions, which shows the invalid text
     * and hides the button bar.
     */
    private lateinit var sessionInfo: SessionInfo
    /**
     * Created in onViewCreated only when a session was loaded, so it stays null otherwise.
     */
    private var resourcePanelDisplayFragment: ResourcePanelDisplayFragment? = null

    private var _binding: ReadingPlanResourcePanelBinding? = null
    /**
     * Valid from onCreateView onward; reading it before inflation throws.
     */
    val binding get() = _binding!!
    /**
     * Receives the toolbar in onCreateView, so drags are picked up from the toolbar.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    override val dragShadowView: View? get() = view

    /**
     * While workspace controls show, auto-scroll keeps the button bar height plus
     * LengthUtility.getDp(10) clear at the bottom; with controls hidden it reserves 0.
     */
    override val autoScrollExtraBottomMargin: Int
        get() = if (controlService.showingControls()) {
            buttonLayout.height + LengthUtility.getDp(10)
        } else {
            0
        }

    private val settingsModel: DefaultSettingsModel =
        LogosServices.getDefaultSettingsModel(ApplicationUtility.getApplicationContext())
    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var buttonLayout: ConstraintLayout
    private lateinit var prevButton: TextView
    private lateinit var nextButton: TextView
    private lateinit var readStatus: TextView
    /**
     * Percent read and time left, shown by readStatus only while showReadStatus is true.
     */
    private var readingStatusPercent = 0
    private var readingStatusTime = 0
    private var showReadStatus = false
    private lateinit var historyHelper: ReadingPlanHistoryHelper

    /**
     * Built with this fragment as its view at construction; its jobs are cancelled in onDestroy,
     * not with the view.
     */
    private val presenter = ReadingPlanResourcePresenter(this)

    /**
     * Run before switching readings so the previous reading's percent and time never appear for
     * the new one.
     */
    private fun clearReadStatusData() {
        readingStatusPercent = 0
        readingStatusTime = 0
        showReadStatus = false
    }

    @Inject
    lateinit var controlService: WorkspaceController

    @Inject
    lateinit var screenNavigator: IScreenNavigator

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Kept so onDestroyView can detach the toolbar from the workspace controller.
     */
    private var toolbarSubscription: Subscription? = null

    private lateinit var headerFooterOptions: HeaderFooterOptions

    /**
     * Null until the child fragment exists and has a panel display.
     */
    private fun getPanelDisplay(): ResourcePanelDisplay? =
        resourcePanelDisplayFragment?.panelDisplay

    /**
     * Throws if sessionInfo is unset or readingsIndex is out of range.
     */
    private fun getReadingInfo(): ReadingInfo {
        return sessionInfo.readings[readingsIndex]
    }

    /**
     * Missing id or index arguments throw on the !! calls, and a missing title becomes an empty
     * string; indexes are stored as strings by newInstance, hence toInt.
     */
    private fun initializeSessionInfo() {
        readingPlanId = arguments?.getString(ARG_READING_PLAN_ID)!!
        readingPlanTitle = arguments?.getString(ARG_READING_PLAN_TITLE) ?: ""
        sessionIndex = arguments?.getString(ARG_SESSION_INDEX)!!.toInt()
        readingsIndex = arguments?.getString(ARG_READINGS_INDEX)!!.toInt()
        val readingPlanManager = CommonLogosServices.getReadingPlanManager()
        val sessions = readingPlanManager.getSessions(readingPlanId)
        if (sessions != null) {
            // Throws if sessionIndex is outside the returned list.
            sessionInfo = sessions[sessionIndex]
        }
    }

    /**
     * Runs in a view-lifecycle coroutine so it can await audio availability; it is cancelled when
     * the view is destroyed, and each call clears and reinflates the menu.
     */
    private fun initializeToolbar() {
        viewLifecycleOwner.lifecycleScope.launch {
            showHomeAsUp(true, true) {
                showScreen(
                    ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                    readingPlanId,
                    readingPlanTitle,
                    sessionIndex,
                    true
                )
            }

            // The Up handler above is set first, so the user can leave even when no session
            // loaded.
            if (!::sessionInfo.isInitialized) return@launch
            toolbar.title = ReadingInfoUtility.titleForSession(getReadingInfo())
            // Clear the menu items and add back desired ones (e.g. we don't show resource info if
            // no reading resource is open).
            toolbar.menu.clear()
            MenuInflater(context)
                .inflate(R.menu.reading_plan_resource_toolbar_menu, toolbar.menu)

            // One modulating tint is shared by the info, overflow, split, close and change icons;
            // the audio icon uses toolbarIconColor instead.
            val iconTintColor = ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            )
            val tinter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    iconTintColor,
                    BlendModeCompat.MODULATE
                )
            val audioMenuItem = toolbar.menu.findItem(R.id.reading_plan_audio)
            // Suspends until the panel's audio future completes; with no panel the audio item
            // stays hidden.
            val audioAvailable = getPanelDisplay()?.isAudioAvailable?.await() ?: false
            audioMenuItem.isVisible = audioAvailable

            val drawableAudioColor = ContextUtility.obtainStyledColorAttribute(
                requireContext(), R.attr.toolbarIconColor
            )
            val audioTinter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    drawableAudioColor,
                    BlendModeCompat.MODULATE
                )

            // Safe call because the menu item may have no icon.
            audioMenuItem.icon?.colorFilter = audioTinter

            // Show resource info only if we have a Reading Resource open
            val resourceInfoMenuItem =
                toolbar.menu.findItem(R.id.reading_plan_resource_info).apply {
                    isVisible = getPanelDisplay() != null
                }
            // The info icon depends on the open resource, so this runs only when the panel has a
            // resource id.
            val resourceId = getPanelDisplay()?.resource?.resourceId
            if (resourceId != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Filled info icon when the catalog reports the resource as local, empty icon
                    // otherwise.
                    val isResourceLocal = LogosServices.getLibraryCatalog().isLocal(resourceId)
                    // Filled icon when the resource is available locally
                    resourceInfoMenuItem.setIcon(
                        if (isResourceLocal) R.drawable.ic_menu_info else R.drawable.ic_menu_info_empty
                    )
                    // The tint is applied after setIcon because it attaches to the drawable then
                    // in place.
                    resourceInfoMenuItem.icon?.colorFilter = tinter
                }
            }
            // Apply tint for each menu items provided in a menu group
            toolbar.menu.findItem(R.id.reading_plan_resource_overflow).subMenu?.apply {
                // Every icon in the overflow submenu gets the shared tint.
                for (index in 0 until size()) {
                    getItem(index).icon?.colorFilter = tinter
                }
            }

            val splitTileItem = toolbar.menu.findItem(R.id.split_tile)
            splitTileItem.icon?.colorFilter = tinter
            // Shown only when the parent is a ReadingPlanMainFragment that reports it can split.
            splitTileItem.isVisible =
                (parentFragment as? ReadingPlanMainFragment)?.canSplitTile() == true

            toolbar.menu.findItem(R.id.close_tile).icon?.colorFilter = tinter
            toolbar.menu.findItem(R.id.change_resource).icon?.colorFilter = tinter

            // Set up handlers for all menu items
            toolbar.setOnMenuItemClickListener { menuItem ->
                getPanelDisplay()?.resource?.let { resource ->
                    when (menuItem.itemId) {
                        R.id.reading_plan_open_resource -> {
                            openResource()
                        }

                        R.id.reading_plan_resource_info -> {
                            TrackerUtility.sendEvent(
                                "Reading Action",
                                "Book Info"
                            )
                            ResourceInfoFragment.newInstance(
                                resource.resourceId
                            )
                                .show(
                                    requireActivity().supportFragmentManager,
                                    "ResourceInfoFragment"
                                )
                        }
                        R.id.reading_plan_audio -> {
                            TrackerUtility.sendEvent(
                                "Reading Action",
                                "Play Audio"
                            )
                            // Delegates audio playback to the child panel fragment.
                            resourcePanelDisplayFragment?.playAudioSelected()
                        }
                        R.id.reading_plan_display_settings -> {
                            TrackerUtility.sendEvent(
                                "Reading Action",
                                "Display Settings"
                            )
                            // Opens the settings screen scoped to this resource's id.
                            screenNavigator.buildNavigation(
                                SettingsScreen(
                                    SettingsArgs(resource.resourceId)
                                )
                            )
                                .go()
                        }
                        R.id.split_tile -> {
                            (parentFragment as? ReadingPlanMainFragment)?.splitTile()
                        }
                        R.id.close_tile -> {
                            (parentFragment as? ReadingPlanMainFragment)?.closeTile()
                        }
                        R.id.change_resource -> {
                            (parentFragment as? ReadingPlanMainFragment)?.changeResource()
                        }
                        else -> {
                            // Fallback for ids not handled above; the click is still consumed.
                            Log.w("RPResourceFragment", "Unlnown menu item selected")
                        }
                    }
                }
                // Returning true to indicate that we handled the click
                true
            }

            toolbar.setOnClickListener {
                // Forwards a tap on the toolbar to the workspace controller as a single tap.
                controlService.sendSingleTap()
            }
        }
    }

    /**
     * Bottom margin is 0 when this worksheet section is visually on top, otherwise the workspace
     * control height, so the bar stays clear of the controls.
     */
    private fun updateBottomBar() {
        (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin =
                if (workspaceManager.isWorksheetSectionVisuallyOnTop(worksheetSectionId)) {
                    0
                } else {
                    getDimension(R.dimen.workspaceControlHeightExcludingShadow)
                        .toInt()
                }
            // Reassigning layoutParams makes the view pick up the changed margin.
            buttonLayout.layoutParams = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReadingPlanResourcePanelBinding.inflate(inflater, container, false)
        // Must run before updateButtons below, which reads sessionInfo.
        initializeSessionInfo()
        toolbar = binding.readingPlanToolbar.toolbar
        // Detached in onDestroyView through this subscription.
        toolbarSubscription =
            controlService.attachCollapsibleToolbar(toolbar)

        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }

        readStatus = binding.readStatus
        buttonLayout = binding.resourceButtonLayout
        prevButton = binding.resourceButtonPrevious
        prevButton.setOnClickListener(previousButtonOnClickListener)
        nextButton = binding.resourceButtonNext
        nextButton.setOnClickListener(nextButtonOnClickListener)
        // Both sets start as clones of the inflated bar; the one-button set keeps it as inflated.
        oneButtonConstraintSet.clone(buttonLayout)
        twoButtonConstraintSet.clone(buttonLayout)
        // The two-button set also shows Previous and pins read_status's end to the parent's end.
        twoButtonConstraintSet.setVisibility(R.id.resource_button_previous, View.VISIBLE)
        twoButtonConstraintSet.connect(R.id.read_status, ConstraintSet.END, 0, ConstraintSet.END)
        // With no session this hides the whole button bar.
        updateButtons()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, so updateHistory relies on onViewCreated having run.
        historyHelper = ReadingPlanHistoryHelper(worksheetSectionId)
        if (::sessionInfo.isInitialized) {
            TrackerUtility.sendEvent("Reading Focus", "Viewed Reading Focus")

            // The panel is limited to the ReadingPlanVisualFilter, passed by qualified name.
            resourcePanelDisplayFragment = ResourcePanelDisplayFragment.newInstance(
                worksheetSectionId,
                listOf(
                    ReadingPlanVisualFilter::class.qualifiedName
                )
            )

            // The presenter is asked for the current reading before the child fragment is
            // committed.
            presenter.makePendingRequest(getReadingInfo())
            // commitAllowingStateLoss lets the commit proceed even after state was saved, at the
            // cost of it not being restored.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.resource_fragment_container,
                    resourcePanelDisplayFragment!!
                ).commitAllowingStateLoss()
        } else {
            // No session: the invalid text is shown instead of a panel.
            binding.invalidText.visibility = View.VISIBLE
        }

        // Gives the button bar to the workspace controller's bottom controls.
        controlService.attachBottomControl(buttonLayout)
        initializeToolbar()
        updateBottomBar()

        // Unregistered in onDestroyView.
        keyValueStore.registerListener(preferencesListener)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen awake only when the setting asks for it; onPause always allows screen
        // off.
        if (settingsModel.keepScreenOn) {
            (activity as? ReadingFragmentInterface)?.setKeepScreenActive()
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? ReadingFragmentInterface)?.setAllowScreenOff()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBottomBar()
    }

    override fun getParent(): IResourcePanelDisplayParent {
        // Throws ClassCastException if the parent fragment doesn't implement
        // IResourcePanelDisplayParent.
        return parentFragment as IResourcePanelDisplayParent
    }

    override fun getResourceHeaderFooterOptionsForPane(): HeaderFooterOptions {
        // Built lazily with default builder options and reused on later calls.
        if (!::headerFooterOptions.isInitialized) {
            headerFooterOptions = HeaderFooterOptions.Builder().build()
        }
        return headerFooterOptions
    }

    override fun makePendingRequest(args: ResourcePanelArguments) {
        // Forwards the presenter's request to the child panel; nothing happens when no panel
        // exists.
        resourcePanelDisplayFragment?.processPendingRequest(args)
    }

    override fun onResourceNavigated() {
        // Audio and resource-info items depend on the loaded resource, so the menu is rebuilt
        // after each navigation.
        initializeToolbar()

        // The listener is reattached to the current panel display so read status tracks it.
        getPanelDisplay()?.setInlineListener(inlineListener)
    }

    override fun getPanelHistoryManager(): ReadingPanelBackHistoryManager {
        val applicationContext = this.requireActivity().applicationContext
        return LogosServices.getHistoryManager(applicationContext).panelBackHistoryManager
    }

    override fun onRequestReady(args: NavigateResourcePanelArguments) {
        resourcePanelDisplayFragment?.processPendingRequest(args)
    }

    override fun updateHistory() {
        // Records plan id, session and reading index in the reading-session history for this
        // worksheet section.
        historyHelper.updateReadingSessionHistory(
            readingPlanId,
            sessionIndex,
            readingsIndex
        )
    }

    override fun onWorkspaceUpdated() {
        // Workspace changes can alter split availability and stacking, so toolbar and margin are
        // both recomputed.
        initializeToolbar()
        updateBottomBar()
    }

    private val inlineListener = object : ResourcePanelDisplayInlineListener {
        // When start and end aren't both visible, status shows; e.g. ratio 0.25 with a
        // time-to-read of 20 gives 25 percent and 15 remaining, since 20 × 0.75 = 15.
        override fun inlinePositionChanged(positionRatio: Double, isStartAndEndVisible: Boolean) {
            showReadStatus = isStartAndEndVisible.not()
            // When the whole reading fits, the status is hidden and the last numbers are kept.
            if (showReadStatus) {
                readingStatusPercent = (100 * positionRatio).toInt()
                readingStatusTime =
                    (presenter.getTimeToRead() * (1.0 - positionRatio))
                        .toInt()
            }
            setReadingStatus()
        }
    }

    private val previousButtonOnClickListener =
        View.OnClickListener {
            // At index 0 the index stays put, but the reading is still cleared and requested
            // again.
            if (readingsIndex > 0) {
                readingsIndex -= 1
            }
            clearReadStatusData()
            updateToolbar()
            updateButtons()
            presenter.makePendingRequest(getReadingInfo())
        }

    private val nextButtonOnClickListener =
        View.OnClickListener {
            // If we're not on the last page, advance one
            if (readingsIndex < sessionInfo.readings.size - 1) {
                readingsIndex += 1
                clearReadStatusData()
                updateToolbar()
                updateButtons()
                presenter.makePendingRequest(getReadingInfo())
            } else { // if we're on the last page, close the reading session
                TrackerUtility.sendEvent("Reading Focus", "Finish")
                // Throws ClassCastException if the parent isn't an IMainControllerFragment.
                val mainController = parentFragment as IMainControllerFragment
                val readingPlanManager = CommonLogosServices.getReadingPlanManager()
                // Marks this session in the reading plan manager, passing true, before opening the
                // completion screen.
                readingPlanManager.markReadingPlan(
                    readingPlanId,
                    sessionIndex,
                    true
                )
                mainController.goToScreen(
                    ReadingPlanScreenType.READING_PLAN_SESSION_COMPLETE,
                    readingPlanId,
                    readingPlanTitle,
                    true,
                    sessionIndex = sessionIndex
                )
            }
        }

    /**
     * Filled in onCreateView and applied by updateButtons; declared before use at runtime because
     * property initializers run at construction.
     */
    private val oneButtonConstraintSet = ConstraintSet()
    private val twoButtonConstraintSet = ConstraintSet()

    /**
     * Any change in the key-value store rebuilds the toolbar.
     */
    private val preferencesListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            initializeToolbar()
        }

    private fun setReadingStatus() {
        readStatus.visibility = if (showReadStatus) View.VISIBLE else View.GONE

        // The first reading uses the normal status string and later readings the compact one; both
        // take percent then time.
        val stringResId = if (isFirstReading()) {
            R.string.reading_plan_read_status_normal
        } else {
            R.string.reading_plan_read_status_compact
        }
        readStatus.text = getString(
            stringResId,
            readingStatusPercent,
            readingStatusTime
        )
    }

    /**
     * True for single-reading sessions or index 0; selects the one-button layout and the normal
     * status string.
     */
    private fun isFirstReading() = sessionInfo.readings.size == 1 || readingsIndex == 0

    override fun onDestroyView() {
        // Listener and toolbar subscription are released with the view, matching their setup in
        // onViewCreated and onCreateView.
        keyValueStore.unregisterListener(preferencesListener)
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.cancelJobs()
    }

    private fun updateToolbar() {
        // Sets the reading's own title, whereas initializeToolbar uses
        // ReadingInfoUtility.titleForSession.
        toolbar.title = getReadingInfo().title
    }

    private fun openResource() {
        val resourceId = getReadingInfo().resourceId
        // Null when no panel exists, so the command carries no position.
        val position = getPanelDisplay()?.position?.saveToString()
        // Throws if createLogos4AppCommand returns null.
        val logos4UrlStringDictionary: ParametersDictionary =
            ResourcePanelUtility.createLogos4AppCommand(
                resourceId,
                position,
                null
            )!!
        // An empty dictionary routes nothing.
        if (logos4UrlStringDictionary.isNotEmpty()) {
            val uri =
                ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(
                    logos4UrlStringDictionary
                )
            // The URI is routed through the workspace manager as a reading feature.
            workspaceManager.route(screenNavigator, ReadingFeatureArguments(uri))
        }
    }

    private fun updateButtons() {
        if (!::sessionInfo.isInitialized) {
            buttonLayout.visibility = View.GONE
        } else {
            if (isFirstReading()) {
                oneButtonConstraintSet.applyTo(buttonLayout)
            } else {
                twoButtonConstraintSet.applyTo(buttonLayout)
            }
            // E.g. 3 readings at index 2 show Finish, at index 1 show Next; a single reading
            // always shows Finish.
            val shouldShowFinishOption =
                sessionInfo.readings.size == 1 ||
                        readingsIndex == sessionInfo.readings.size - 1
            nextButton.text =
                getString(if (shouldShowFinishOption) R.string.finish else R.string.next)
            setReadingStatus()
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and initializeSessionInfo.
         */
        private const val ARG_READING_PLAN_ID = "ReadingPlanId"
        private const val ARG_READING_PLAN_TITLE = "ReadingPlanTitle"
        private const val ARG_SESSION_INDEX = "SessionIndex"
        private const val ARG_READINGS_INDEX = "ReadingsIndex"

        fun newInstance(
            readingPlanId: String,
            sessionIndex: Int,
            readingIndex: Int
        ): ReadingPlanResourceFragment {
            val fragment = ReadingPlanResourceFragment()
            val args = Bundle()
            args.putString(ARG_READING_PLAN_ID, readingPlanId)
            // Indexes are stored as strings and parsed back with toInt in initializeSessionInfo.
            args.putString(ARG_SESSION_INDEX, sessionIndex.toString())
            args.putString(ARG_READINGS_INDEX, readingIndex.toString())
            fragment.arguments = args
            return fragment
        }
    }
}
