/*
 * Hosts the app's main tab interface and coordinates its bottom navigation, audio player padding
 * and the full-screen workspace editor. onCreateView inflates the binding and attaches the tab and
 * dialog navigators. onViewCreated then installs the tab hosts, starts lifecycle-bound collectors
 * that route tab, dialog, navigation and back requests from ScreenNavigator, and builds the
 * Compose nav bar. The editor lives in the parent fragment manager under one tag: opening it hides
 * this fragment, and closing it shows this fragment again. updateAudioHeight and
 * updateContentBottomInset share binding and isAppModeInitialized to keep nav bar position, audio
 * padding and the published bottom insets consistent. onDestroyView undoes the listener and
 * navigator setup before clearing binding.
 */
package com.solvolio.main

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.audio.IAudioPlayerOpened
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.databinding.FragmentMainBinding
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.StoreConfiguration
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.StorefrontOpen
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerScreen
import com.solvolio.insights.InsightsControl
import com.solvolio.insights.popover.InsightsPopover
import com.solvolio.preferences.bible.PreferredBibleScreen
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.BackNavigationRequest
import com.solvolio.utility.navigation.NavigationRequest
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.WorkspaceFragment
import com.solvolio.workspace.editor.WorkspaceEditorFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implements IAudioPlayerOpened so audio player visibility changes recompute the insets, and
 * SharedPreferences.OnSharedPreferenceChangeListener so a NOTIFICATION_PREFERENCE change refreshes
 * the dashboard badge.
 */
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), IAudioPlayerOpened, INavBarOwner,
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val viewModel: MainViewModel by viewModels()
    /**
     * Scoped to the activity, so the insets written here are shared with every other fragment of
     * that activity.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    @Inject
    lateinit var insightsControl: InsightsControl

    @Inject
    lateinit var insightsPopoverFactory: InsightsPopover.Factory

    @Inject
    lateinit var aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * Attached in onCreateView and detached in onDestroyView; its selectedTab flow drives tab
     * display and the dashboard badge refresh.
     */
    @Inject
    lateinit var tabNavigator: MainTabNavigator

    @Inject
    lateinit var dialogNavigator: MainDialogNavigator

    /**
     * Receives the measured nav bar height and the current nav inset, and is reset when the view
     * is destroyed.
     */
    @Inject
    lateinit var navBarInsetState: NavBarInsetState

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var storefrontTelemetry: StorefrontTelemetry

    @Inject
    lateinit var storeConfiguration: StoreConfiguration

    @Inject
    lateinit var searchAppCommandFactory: SearchAppCommandFactory

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var settingsModel: SettingsModel

    @Inject
    lateinit var tabsMissingModal: ITabsMissingModal

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var notificationPromptLauncher: NotificationPromptLauncher

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Registered in onStart and unregistered in onStop, so date changes are only received while
     * the fragment is started.
     */
    private var dateChangeReceiver: BroadcastReceiver? = null
    /**
     * Non-null from onCreateView until onDestroyView; methods that may run after the view is gone
     * return early when it is null.
     */
    private var binding: FragmentMainBinding? = null
    /**
     * Kept so a pending frame-commit callback can be unregistered if the editor is requested again
     * or the view is destroyed before the frame commits.
     */
    private var pendingWorkspaceSnapshotCallback: Runnable? = null
    /**
     * Stays false until the first updateAppMode call; while false, updateAudioHeight targets zero
     * padding and skips the nav bar slide, and showTab skips its inset work.
     */
    private var isAppModeInitialized = false
    /**
     * Records whether the audio player was visible when the editor hid it, so it can be shown
     * again exactly once on return.
     */
    private var showAudioPlayerOnReturnFromEditor = false
    
    /**
     * Created in onViewCreated and cleared in onDestroyView; updateContentBottomInset keeps its
     * bottomInset equal to the nav bar inset.
     */
    internal var insightsPopover: InsightsPopover? = null

    /**
     * Recomputes the insets before every draw of the nav bar's tree, so a change in nav bar height
     * is picked up without a separate layout hook; returning true lets the draw go ahead.
     */
    private val onSimpleNavBarLayoutChanged = ViewTreeObserver.OnPreDrawListener {
        updateContentBottomInset()
        true
    }

    /**
     * Only the prompt-date key matters here, because the prompt history feeds hasShownPromptBefore
     * in the badge rule.
     */
    private val preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "LAST_NOTIFICATION_PROMPT_DATE") {
            updateDashboardNotificationBadge()
        }
    }

    private val subscriptions: List<Subscription> = ArrayList()
    /**
     * Each onCreateView adds one listener here so onDestroyView can remove exactly the listeners
     * this view registered.
     */
    private val appSettingsListeners: MutableList<DefaultSettingsModel.OnAppSettingsChangedListener> =
        ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new view starts uninitialized, so the early inset and padding passes below use zero
        // until updateAppMode runs.
        isAppModeInitialized = false

        binding = FragmentMainBinding.inflate(inflater, container, false)
        // Navigators are attached before onViewCreated installs tab hosts; tab hosts go into
        // tabContainer in the child manager, and dialogs go into aboveContent in the parent
        // manager.
        tabNavigator.attach(childFragmentManager, binding!!.tabContainer.id)
        dialogNavigator.attach(parentFragmentManager, R.id.aboveContent)

        updateAudioHeight(workspaceController.isAnimatingToShowBottomNav.value)

        val listener = DefaultSettingsModel.OnAppSettingsChangedListener { key: String? ->
            val appModeKey = "APP_MODE"
            // Launched in the view lifecycle scope, so an APP_MODE change that arrives after the
            // view is destroyed does no work.
            if (key == appModeKey) viewLifecycleOwner.lifecycleScope.launch {
                updateAppMode()
            }
        }

        settingsModel.addOnAppSettingsChangedListener(listener)
        appSettingsListeners.add(listener)

        return binding!!.root
    }

    /**
     * Only tabs enabled for the current app mode and display size get hosts, along with the
     * currently selected tab; the editor is then preloaded.
     */
    private fun loadTabFragments() {
        val enabledTabs = Tab.entries.filter { it.isEnabled(settingsModel.getAppMode(), display.getSize()) }
        tabNavigator.installHosts(tabNavigator.selectedTab.value, enabledTabs)
        preloadWorkspaceEditorFragment()
    }

    /**
     * Adds the editor hidden in belowContent so the first open only has to show it. The tag check
     * stops a second editor being added when the parent manager already holds one after
     * recreation.
     */
    private fun preloadWorkspaceEditorFragment() {
        val existingEditor = parentFragmentManager.findFragmentByTag(WORKSPACE_EDITOR_TAG)

        if (existingEditor != null) {
            return
        }

        val transaction = parentFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        val editorFragment = WorkspaceEditorFragment()
        transaction.add(R.id.belowContent, editorFragment, WORKSPACE_EDITOR_TAG)
        transaction.hide(editorFragment)

        transaction.commitAllowingStateLoss()
    }

    /**
     * Does nothing once the view is gone. For any tab but READ, after app mode is initialized, it
     * snaps the nav bar fully into place if it was sliding into view, then recomputes insets and
     * audio padding. READ leaves the nav bar position and insets as they are here.
     */
    internal fun showTab(tab: Tab) {
        if (binding != null) {
            tabNavigator.showTab(tab)
            workspaceController.show()

            if (tab != Tab.READ) {
                if (isAppModeInitialized) {
                    val wasAnimating = workspaceController.isAnimatingToShowBottomNav.value
                    if (wasAnimating) {
                        // Cancelling the slide and forcing translationY 0 and alpha 1 shows the
                        // bar at once instead of leaving it stuck mid-animation.
                        binding!!.mainNavBar.animate().cancel()
                        binding!!.mainNavBar.translationY = 0f
                        binding!!.mainNavBar.alpha = 1f
                    }
                    updateContentBottomInset()
                    updateAudioHeight(wasAnimating)
                }
            }
        }
    }

    private fun maybeShowTabsMissingModal() {
        viewLifecycleOwner.lifecycleScope.launch {
            tabsMissingModal.showIfNecessary()
        }
    }

    /**
     * Sets the flag first so the following padding pass uses the real nav bar height instead of
     * zero.
     */
    internal fun updateAppMode() {
        isAppModeInitialized = true
        workspaceController.show()
        updateContentBottomInset()
        updateAudioHeight(workspaceController.isAnimatingToShowBottomNav.value)
    }

    /**
     * Selects READ and hides the audio player, then defers the worksheet snapshot and editor open
     * to the next frame commit, so the snapshot is taken after the READ tab is drawn without the
     * player. Returns early when no workspace fragment is found, the editor is already visible, or
     * the view is gone.
     */
    internal fun openWorkspaceEditor() {
        // Always show the workspace tab when opening the editor
        screenNavigator.selectTab(Tab.READ)
        showTab(Tab.READ)

        // Force the fragment manager to execute pending transactions to ensure
        // the workspace tab is fully attached before we look for its fragment
        childFragmentManager.executePendingTransactions()
        
        val workspaceFragment = findReadFragment() ?: return
        if (workspaceManager.isWorkspaceEditorVisible) return

        val b = binding ?: return
        
        showAudioPlayerOnReturnFromEditor = b.audioPlayer.audioMotionLayout.isVisible
        b.audioPlayer.audioMotionLayout.isVisible = false

        // Drops any earlier pending callback so repeated requests register only one.
        cancelPendingWorkspaceSnapshot()
        val snapshotCallback = Runnable {
            pendingWorkspaceSnapshotCallback = null
            // Runs a frame later, so the view may be destroyed or the editor already opened by
            // then; clearing the field first keeps cancelPendingWorkspaceSnapshot from
            // unregistering a callback that already ran.
            if (view == null || workspaceManager.isWorkspaceEditorVisible) return@Runnable

            workspaceFragment.snapshotCurrentWorksheet()
            openWorkspaceEditorFragment()
        }
        pendingWorkspaceSnapshotCallback = snapshotCallback
        b.root.viewTreeObserver.registerFrameCommitCallback(snapshotCallback)
        // Invalidating forces a new frame so the commit callback fires even when nothing else is
        // being redrawn.
        b.root.invalidate()
    }

    /**
     * Swaps this fragment for the editor in one reordering-allowed transaction. The four
     * animations are the enter and exit for this change, and the pop animations for reversing it.
     * It reuses the preloaded editor and adds a new one only if none is found under the tag.
     */
    private fun openWorkspaceEditorFragment() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        transaction.setCustomAnimations(
            R.anim.workspace_editor_enter,
            R.anim.workspace_exit,
            R.anim.workspace_enter,
            R.anim.workspace_editor_exit
        )

        // Hide the current fragment
        transaction.hide(this@MainFragment)

        // Try to find existing editor fragment
        val existingEditorFragment = parentFragmentManager.findFragmentByTag(WORKSPACE_EDITOR_TAG)

        if (existingEditorFragment is WorkspaceEditorFragment) {
            // Re-use existing editor fragment - just show it
            if (existingEditorFragment.isHidden) {
                transaction.show(existingEditorFragment)
            }
        } else {
            // First time - create new editor fragment
            val editorFragment = WorkspaceEditorFragment()
            transaction.add(R.id.belowContent, editorFragment, WORKSPACE_EDITOR_TAG)
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns false when there is no editor or it is already hidden, so a caller can tell whether
     * anything was closed. Otherwise it shows this fragment, hides the editor with the mirrored
     * animations, and returns true.
     */
    internal fun closeWorkspaceEditor(): Boolean {
        val workspaceFragment = parentFragmentManager.findFragmentByTag(WORKSPACE_EDITOR_TAG) as? WorkspaceEditorFragment ?: return false
        if (workspaceFragment.isHidden) return false

        val transaction = parentFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        transaction.setCustomAnimations(
            R.anim.workspace_enter,
            R.anim.workspace_editor_exit,
            R.anim.workspace_editor_enter,
            R.anim.workspace_exit
        )

        // Show the current fragment
        transaction.show(this@MainFragment)

        // Hide the editor fragment
        transaction.hide(workspaceFragment)

        transaction.commitAllowingStateLoss()
        return true
    }

    /**
     * Clears the field before unregistering; when the view is already gone, only the field is
     * cleared.
     */
    private fun cancelPendingWorkspaceSnapshot() {
        val observer = pendingWorkspaceSnapshotCallback ?: return
        pendingWorkspaceSnapshotCallback = null
        binding?.root?.viewTreeObserver?.unregisterFrameCommitCallback(observer)
    }

    /**
     * The dot shows only when there are unread notifications and either the prompt has never been
     * shown or promotional notifications are enabled. Example: 3 unread, prompt already shown and
     * promotions off gives no dot; 3 unread with the prompt never shown gives a dot; 0 unread
     * never gives a dot.
     */
    internal fun updateDashboardNotificationBadge() {
        viewLifecycleOwner.lifecycleScope.launch {
            val hasNotifications = notificationRepository.unreadCount.value > 0
            val hasShownPromptBefore = notificationPromptLauncher.hasShownPromptBefore()
            val hasEnabledPromotionalNotifications =
                notificationRepository.arePromotionalNotificationsEnabled()

            val shouldShowDashboardDot =
                hasNotifications &&
                        (!hasShownPromptBefore || hasEnabledPromotionalNotifications)
            viewModel.setShowDashboardNotificationDot(shouldShowDashboardDot)
        }
    }

    private fun findReadFragment(): WorkspaceFragment? {
        // The READ tab's host is found by its tag, and the workspace is that host's primary
        // navigation fragment. The result is null when the host is absent or another destination
        // is primary.
        val childFragment = childFragmentManager.findFragmentByTag(Tab.READ.tag) ?: return null
        return childFragment.childFragmentManager.primaryNavigationFragment as? WorkspaceFragment
    }

    /**
     * Shows the selected tab before returning its controller, so the caller navigates within a
     * visible host.
     */
    internal fun currentTabNavController(): NavController? {
        val tab = tabNavigator.selectedTab.value
        tabNavigator.showTab(tab)
        return tabNavigator.navController(tab)
    }

    override fun onStart() {
        super.onStart()
        // Refreshes at once because date changes that happened while the fragment was stopped were
        // not received.
        viewModel.refreshTodayDate()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.refreshTodayDate()
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        // Not exported: only the system date, time and timezone broadcasts listed in the filter
        // are handled.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        dateChangeReceiver = receiver
    }

    override fun onStop() {
        super.onStop()
        dateChangeReceiver?.let {
            requireContext().unregisterReceiver(it)
        }
        // Clearing the field means a repeated onStop does not unregister the same receiver twice.
        dateChangeReceiver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Every change in the bottom-nav show flag repositions the audio padding and republishes
        // the insets.
        workspaceController.isAnimatingToShowBottomNav.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { shouldShow ->
            updateAudioHeight(shouldShow)
            updateContentBottomInset()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            ReadTabObserver(workspaceManager.resourceOpened, viewLifecycleOwner, Lifecycle.State.STARTED, this@MainFragment).observe()
        }

        // Tab hosts are installed synchronously here, before the STARTED-gated tab observers begin
        // collecting.
        loadTabFragments()
        // The selected tab is shown (and leaving the store tracked) by TabChangeObserver; the
        // selection itself comes from the screen navigator's tab requests (TabSelectionObserver).
        viewLifecycleOwner.lifecycleScope.launch {
            TabChangeObserver(tabNavigator.selectedTab, viewLifecycleOwner, Lifecycle.State.STARTED, Ref.ObjectRef(), this@MainFragment).observe()
        }
        // flowWithLifecycle restarts collection on each return to STARTED, and a StateFlow replays
        // its current value, so the last handled tab is remembered to avoid refreshing the badge
        // again for the same tab.
        var previousTab: Tab? = null
        tabNavigator.selectedTab.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { tab ->
            // Skip re-emissions of the tab that was already handled
            if (tab == previousTab) return@onEach
            previousTab = tab
            if (tab == Tab.DASHBOARD) updateDashboardNotificationBadge()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            TabSelectionObserver(screenNavigator.pendingTabRequest, viewLifecycleOwner, Lifecycle.State.STARTED, this@MainFragment).observe()
        }

        // Every dismiss-all request closes all dialogs tracked by the dialog navigator.
        screenNavigator.pendingDismissAllDialogsRequest.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            dialogNavigator.dismissAll()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each navigation request is handled by a new NavigationRequestHandler bound to this
        // fragment.
        screenNavigator.pendingNavigationRequest.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { request ->
            NavigationRequestHandler(this).handle(request)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            MainFragmentBackNavigationObserver(screenNavigator.pendingBackRequest, viewLifecycleOwner, Lifecycle.State.STARTED, this@MainFragment)()
        }

        initNavBar()
        viewLifecycleOwner.lifecycleScope.launch { updateAppMode() }

        // Unregistered in onDestroyView, so badge updates from stored-value changes only happen
        // while the view exists.
        keyValueStore.registerListener(preferencesListener)
        insightsPopover = insightsPopoverFactory.create(checkNotNull(binding).root, childFragmentManager)

        viewLifecycleOwner.lifecycleScope.launch {
            MainFragmentInsightsObserver(insightsControl.insightsPopoverVisibility, viewLifecycleOwner, Lifecycle.State.STARTED, this@MainFragment)()
        }
    }

    /**
     * The Compose content is disposed with the view tree's lifecycle. Tapping the current tab
     * opens the editor when it is READ outside normal mode; otherwise it pops that tab to its
     * root. Tapping another tab requests the switch through the screen navigator, then sends that
     * tab's analytics event; READ and STUDY may also show the tabs-missing modal.
     */
    private fun initNavBar() {
        val b = binding ?: return
        b.mainNavBar.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Theme {
                    val state by viewModel.navBarUiState.collectAsStateWithLifecycle()
                    NavBarUI(
                        tabs = state.phoneTabs,
                        onTabSelected = { tab ->
                            if (tab == tabNavigator.selectedTab.value) {
                                if (tab == Tab.READ && !viewModel.isNormalMode) {
                                    TrackerUtility.sendEvent("Main Nav", "Workspace Editor")
                                    openWorkspaceEditor()
                                } else {
                                    tabNavigator.popToRoot(tab)
                                }
                            } else {
                                screenNavigator.selectTab(tab)
                                when (tab) {
                                    Tab.READ -> {
                                        ampli.mainNavRead()
                                        maybeShowTabsMissingModal()
                                    }
                                    Tab.STUDY -> {
                                        ampli.mainNavStudy()
                                        maybeShowTabsMissingModal()
                                    }
                                    Tab.MORE -> ampli.mainNavMore()
                                    Tab.STORE -> {
                                        storefrontTelemetry.trackOpen(
                                            StorefrontOpen.Source.MAIN_NAV
                                        )
                                        TrackerUtility.sendEvent("Main Nav", "Store")
                                    }
                                    Tab.DASHBOARD -> ampli.mainNavDashboard(notificationRepository.unreadCount.value)
                                    Tab.ASK -> ampli.mainNavStudyAssistant()
                                }
                            }
                        },
                        onActionClicked = {},
                        centerTabs = state.tabletCenterTabs,
                        trailingTabs = state.trailingTabs,
                        leadingTabs = state.leadingTabs,
                        onAdvancedActionRectChanged = { rect ->
                            findReadFragment()?.showWorksheetLayoutChooser(rect)
                        },
                    )
                }
            }

            // Removed in onDestroyView along with the binding teardown.
            viewTreeObserver.addOnPreDrawListener(onSimpleNavBarLayoutChanged)
        }

        // Any unread-count change refreshes the badge, because the unread count is the first
        // condition of the badge rule.
        notificationRepository.unreadCount.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            updateDashboardNotificationBadge()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * On the first click with no preferred Bible set, it opens a picker and adds the chosen
     * resource. The picker is the preferred-Bible screen when signed in and the Bible picker
     * otherwise. It may show a one-time onboarding dialog, then clears the first-click flag. Later
     * clicks open the preferred Bible directly through an app command URI.
     */
    private fun onPreferredBibleClicked() {
        val showFirstClickFlow = workspaceManager.bibleButtonFirstClick
        val hasPreferredBible = settingsModel.getPreferredBibleResourceId() != null

        if (showFirstClickFlow && !hasPreferredBible) {
            TrackerUtility.sendEvent("Main Nav", "Set Preferred Bible")

            val screen: Screen = if (accountsRepository.isAuthenticated) PreferredBibleScreen() else BiblePickerScreen()
            // The returned URI is opened on the main thread 600 ms after the result arrives, not
            // at once.
            screenNavigator.navigateForResult<String>(screen) { uri -> Handler(Looper.getMainLooper()).postDelayed({
                workspaceManager.navigateOrAddSection(uri)
            }, 600) }

            val productConfiguration =
                CommonLogosServices.getProductConfiguration()
            if (FeatureOnboardingDialogUtility.canShowOnboardingForFeature("BibleButton", productConfiguration)) {
                val title = resources.getString(R.string.onboarding_bible_button_title)
                val message = resources.getString(R.string.onboarding_bible_button_body)
                FeatureOnboardingDialogUtility.showOnboardingDialog(
                    childFragmentManager,
                    "BibleButton",
                    R.drawable.workspace_control_read_icon_scaled,
                    title,
                    message
                )
            }

            // Clearing the flag means later clicks take the direct route below.
            workspaceManager.bibleButtonFirstClick = false
            return
        }

        TrackerUtility.sendEvent("Main Nav", "Preferred Bible")

        val keyLinkManager =
            LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
        val preferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId()
        val preferredBibleUri = ResourcePanelUtility.createLogos4AppCommand(
            preferredBibleResourceId,
            null,
            null
        ).toString()
        workspaceManager.navigateOrAddSection(preferredBibleUri)
    }

    override fun onDestroyView() {
        // Work that needs the view runs first: the pending snapshot callback and the pre-draw
        // listener are removed while the binding still exists. Listeners and navigators are
        // released afterwards, and binding is cleared last, before the superclass call.
        checkNotNull(binding).let {
            cancelPendingWorkspaceSnapshot()
            it.mainNavBar.viewTreeObserver?.removeOnPreDrawListener(onSimpleNavBarLayoutChanged)
        }
        keyValueStore.unregisterListener(preferencesListener)

        for (listener in appSettingsListeners) {
            settingsModel.removeOnAppSettingsChangedListener(listener)
        }

        appSettingsListeners.clear()
        subscriptions.unsubscribeAll()

        insightsControl.closeMenu()
        insightsPopover = null
        navBarInsetState.reset()

        dialogNavigator.detach()
        tabNavigator.detach()
        binding = null
        super.onDestroyView()
    }

    /**
     * Animates the audio layout's bottom padding over 250 ms to the nav bar height when the bar is
     * shown after app mode is initialized, and to 0 otherwise; it then slides the bar. Example:
     * with a 56 px bar being shown, the padding animates from its current value to 56; when
     * hiding, it animates to 0 and the bar slides down by 56.
     */
    internal fun updateAudioHeight(showBottomNav: Boolean) {
        val b = binding ?: return

        val interpolator = if (showBottomNav) {
            PathInterpolatorCompatUtility.createElegantArrive()
        } else {
            PathInterpolatorCompatUtility.createElegantLeave()
        }

        val height = if (showBottomNav) {
            when {
                !isAppModeInitialized -> 0

                else -> {
                    // A height of 0 is accepted only when the bar is laid out with no layout
                    // pending; otherwise the height is not yet known and the call is deferred.
                    val navHeight = b.mainNavBar.height.takeIf {
                        it > 0 || (b.mainNavBar.isLaidOut && !b.mainNavBar.isLayoutRequested)
                    }

                    if (navHeight == null) {
                        // A one-shot listener reruns the whole update with the same flag once the
                        // bar has been measured; the current call returns without animating.
                        b.mainNavBar.addOnLayoutChangeListener(object :
                            View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Don't listen for any more events.
                                v.removeOnLayoutChangeListener(this)
                                updateAudioHeight(showBottomNav)
                            }
                        })

                        return
                    }

                    navHeight
                }
            }
        } else {
            0
        }

        val audioMotionLayout = b.audioPlayer.audioMotionLayout

        val paddingTop = audioMotionLayout.paddingTop
        val paddingLeft = audioMotionLayout.paddingLeft
        val paddingRight = audioMotionLayout.paddingRight
        // Starting from the current padding lets a new call continue smoothly from wherever an
        // earlier animation stopped.
        val audioHeightAnimator = ValueAnimator.ofInt(audioMotionLayout.paddingBottom, height).apply {
            addUpdateListener { valueAnimator ->
                val paddingBottom = valueAnimator.animatedValue as Int
                audioMotionLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
            duration = 250
            this.interpolator = interpolator
        }
        audioHeightAnimator.start()

        // Runs only after app mode is initialized. A hide always slides the bar down by its
        // height, while a show slides it up only if it is currently offset, so a bar already in
        // place is not re-animated.
        if (isAppModeInitialized && (!showBottomNav || b.mainNavBar.translationY > 0)) {
            val translationY = if (showBottomNav) 0f else b.mainNavBar.height.toFloat()
            b.mainNavBar.animate()
                .translationY(translationY)
                .setDuration(250L)
                .setInterpolator(interpolator)
                .withEndAction {
                    // Insets are recomputed again once the slide ends, because the bar's final
                    // position is only reached then.
                    updateContentBottomInset()
                }
                .start()
        }

        // Also recomputed at once so insets update before the animations finish.
        updateContentBottomInset()
    }

    /**
     * Content inset equals audio height plus nav inset. The audio height is the workspace control
     * dimension when the player is visible, and the nav inset is the bar height only when the bar
     * is visible and marked to show. Example: a 56 px bar being shown and a visible player with a
     * 64 px dimension give 120 for content and 64 for audio; a hidden bar gives 64.
     */
    internal fun updateContentBottomInset() {
        val b = binding ?: return
        val audioHeight =
            if (b.audioPlayer.audioMotionLayout.isVisible) resources.getDimension(R.dimen.workspaceControlHeight)
                .toInt() else 0

        val isBottomNavVisible = b.mainNavBar.visibility == View.VISIBLE
        val navHeight = b.mainNavBar.height
        // The measured tab height is recorded whenever the bar is visible and measured, even when
        // the inset itself is 0.
        if (isBottomNavVisible && navHeight > 0) {
            navBarInsetState.setNavBarTabHeight(navHeight)
        }
        val navBarInset = when {
            !isBottomNavVisible -> 0
            workspaceController.isAnimatingToShowBottomNav.value -> navHeight
            else -> 0
        }
        val contentBottomInset = navBarInset + audioHeight

        contentInsetsViewModel.setContentBottomInset(contentBottomInset)
        contentInsetsViewModel.setAudioBottomInset(audioHeight)
        insightsPopover?.bottomInset = navBarInset
        navBarInsetState.setNavBarInset(navBarInset)
    }

    /**
     * Restores the player only if the editor hid it, then clears the flag so the restore happens
     * once.
     */
    internal fun restoreAudioPlayerFromEditor() {
        val b = binding ?: return
        if (!showAudioPlayerOnReturnFromEditor) return
        b.audioPlayer.audioMotionLayout.isVisible = true
        showAudioPlayerOnReturnFromEditor = false
    }

    /**
     * The close transaction shows this fragment again, which arrives here as hidden false; the
     * audio player is then restored if the editor hid it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && showAudioPlayerOnReturnFromEditor) {
            binding?.audioPlayer?.audioMotionLayout?.isVisible = true
            showAudioPlayerOnReturnFromEditor = false
        }
    }

    /**
     * Any audio player visibility change re-derives the audio part of the bottom insets.
     */
    override fun audioPlayerVisible(showAudioDivider: Boolean) {
        updateContentBottomInset()
    }

    /**
     * A NOTIFICATION_PREFERENCE change refreshes the badge, since it can change whether
     * promotional notifications are enabled.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "NOTIFICATION_PREFERENCE" -> updateDashboardNotificationBadge()
        }
    }

    companion object {
        /**
         * Shared by preload, open and close so they all find the same single editor in the parent
         * fragment manager.
         */
        private const val WORKSPACE_EDITOR_TAG = "workspace_editor"
    }
}
