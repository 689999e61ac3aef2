/*
 * Hosts a web-based study assistant inside a WebView, either in a worksheet section or as the Ask
 * tab, and connects it to native navigation, menus, history, favorites and padding. onCreate reads
 * the section id. onCreateView builds the interop bridge and web view client, then loads a local
 * host page. A request from makePendingRequest waits in pendingRequest until the view state is
 * restored and the interop reports ready. After the web side navigates, onNavigated writes a
 * history item and saves section settings from the interop's current conversation. Context sources
 * for the assistant come from walking fragment trees for open resource panels.
 */
package com.solvolio.aiassistant

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.databinding.AiAssistantFragmentBinding
import com.solvolio.commonlogos.documents.DocumentListFragment
import com.solvolio.commonlogos.documents.DocumentListScreen
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.addHistoryItemAsync
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerFragment
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.webcomponent.aiassistantpanel.models.ContextSourceDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.resourcedisplay.ResourcePanelFragment
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.navigation.HelpCenterAppCommand
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.bottomPaddingBasedOnControls
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorksheetFragment
import com.solvolio.workspace.WorkspaceControlService
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.WorkspaceFragment
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment passes itself to interop.initialize as the interop receiver, so the override
 * methods below are the native side of that bridge.
 */
@AndroidEntryPoint
class AiAssistantFragment :
        Hilt_AiAssistantFragment(),
        IBackButtonListener,
        IRequestHandler,
        DragTarget,
        IAiAssistantInteropReceiver {

    /**
     * The ViewModel for managing the layout including the content inset for the bottom app bar.
     * This control inset is used to determine how much bottom padding to apply to the AI Assistant tool.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * Hilt injects these fields when the fragment attaches, so they can be used from onCreate
     * onward.
     */
    @Inject internal lateinit var helpCenterAppCommandFactory: HelpCenterAppCommand.Factory
    @Inject lateinit var authPortal: AuthPortal
    @Inject lateinit var historyRepository: HistoryRepository
    @Inject lateinit var historyItemLoaderManager: IHistoryItemLoaderManager
    @Inject lateinit var historyManager: IHistoryManager
    @Inject lateinit var interopFactory: AiAssistantInterop.Factory
    @Inject lateinit var logosStoreRepository: LogosStoreRepository
    @Inject lateinit var aiAssistantWebViewClientFactory: AiAssistantWebViewClient.Factory
    @Inject lateinit var workspaceController: WorkspaceController
    @Inject lateinit var controlService: WorkspaceControlService
    @Inject lateinit var favoritesRepository: FavoritesRepository
    @Inject lateinit var productConfiguration: ISharedProductConfiguration
    @Inject lateinit var moshi: Moshi

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var workspaceManager: IWorkspaceManager

    /**
     * Assigned in onCreateView. Code that runs before the view exists must check isInitialized
     * first, as clearDraftMessage does.
     */
    lateinit var interop: AiAssistantInterop
    /**
     * A new client is made for each view, keyed by section id. onViewCreated feeds it the last
     * touch-down coordinates.
     */
    private lateinit var aiAssistantWebViewClient: AiAssistantWebViewClient

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later use goes through ?. and
     * does nothing once the view is gone.
     */
    private var binding: AiAssistantFragmentBinding? = null
    private var sectionBackNavigation: SectionBackNavigation? = null
    /**
     * Read from arguments in onCreate. It keys every call to the workspace manager, history and
     * settings, and equals ASK_TAB_SECTION_ID only for the Ask tab instance.
     */
    private lateinit var worksheetSectionId: String
    /**
     * Filled in onResume and emptied in onPause, so each resume cycle holds at most one position
     * observer.
     */
    private val subscriptions = mutableListOf<Subscription>()
    /**
     * Set true in onViewStateRestored and never reset. It is one of the two conditions
     * processPendingRequest requires.
     */
    private var isReady = false
    /**
     * Only the latest request is kept: a second call to makePendingRequest before processing
     * replaces the first.
     */
    private var pendingRequest: AiAssistantPanelArguments? = null
    /**
     * Copied from a processed request and consumed by the next onNavigated. When it is null,
     * onNavigated falls back to default arguments.
     */
    private var pendingNavigationArguments: ReadingPanelNavigationArguments? = null
    /**
     * Makes sure back/forward navigation is enabled only once per toolbar. It is reset in
     * onDestroyView because a recreated view has a new toolbar.
     */
    private var panelHistoryNavigationEnabled = false
    private lateinit var toolbar: CollapsibleToolbar
    private var toolbarSubscription: Subscription? = null
    /**
     * Set to true by a request flagged as Read tab and never set back to false. It is saved into
     * history items and section settings.
     */
    private var isInReadTab: Boolean = false
    /**
     * Last inset given to setTabBottomInset. It is used as bottom padding only when
     * noBottomPadding is true.
     */
    private var externalBottomPadding: Int = 0

    /**
     * True only for instances from newAskTabInstance. It is false when arguments or the key are
     * missing.
     */
    private val noBottomPadding
        get() = arguments?.getBoolean(ARG_NO_BOTTOM_PADDING) ?: false

    private val isAskTabInstance: Boolean
        get() = worksheetSectionId == ASK_TAB_SECTION_ID

    /**
     * Skipped entirely when noBottomPadding is set, leaving the external inset in place. Collapsed
     * gives 0, and so does a section on top. Otherwise the shared bottom inset is used: with an
     * inset of 56, the root gets bottom padding 56. Callers pass the negation of the bottom-nav
     * animation flag, so padding appears only while that animation is running.
     */
    internal fun adjustBottomControlMargin(isCollapsed: Boolean) {
        if (noBottomPadding) return
        var newPadding = 0

        if (!isCollapsed) {
            newPadding =
                    if (workspaceManager.isWorksheetSectionOnTop(worksheetSectionId)) {
                        0
                    } else {
                        contentInsetsViewModel.contentBottomInset.value
                    }
        }

        // After onDestroyView the binding is null, so a late call changes nothing.
        binding?.root?.let { view ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, newPadding)
        }
    }

    @Inject lateinit var settingsModel: DefaultSettingsModel
    /**
     * Only a scaling factor or read theme change pushes host state to the web page. The listener
     * is registered in onResume and removed in onPause.
     */
    private val onDigitalLibrarySettingChanged =
            ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
                when (setting) {
                    ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2,
                    ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME -> {
                        interop.updateHostPlatformState()
                    }
                    else -> {}
                }
            }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Record where the touch went down for the web view client
        view.findViewById<View>(R.id.touch_capture_view).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                aiAssistantWebViewClient.touchX = event.rawX
                aiAssistantWebViewClient.touchY = event.rawY
            }
            false
        }

        // Closes any open keyboard panel for this section before keepAboveKeyboard starts tracking
        // the keyboard.
        workspaceManager.closeKeyboardPanel(worksheetSectionId)
        view.keepAboveKeyboard(
                workspaceManager,
                worksheetSectionId,
                {
                    // Supplies the base bottom padding: the external inset for the Ask tab, or
                    // otherwise the value derived from workspace controls. onResume makes the same
                    // choice.
                    if (noBottomPadding) {
                        externalBottomPadding
                    } else {
                        view.bottomPaddingBasedOnControls(
                                workspaceManager,
                                controlService,
                                worksheetSectionId
                        )
                    }
                },
                {
                    // Reports whether the web view has focus, and reports false once the binding
                    // is cleared.
                    binding?.webview?.hasFocus() ?: false
                }
        )

        // The collection stops when the view drops below STARTED and restarts on the next start.
        // collectLatest drops a handler still running when a new value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                controlService.isAnimatingToShowBottomNav.collectLatest { isAnimating ->
                    adjustBottomControlMargin(!isAnimating)
                }
            }
        }
    }


    /**
     * Opens the account URL from the product configuration in whatever app handles ACTION_VIEW for
     * it.
     */
    override fun openUserAccountPanel() {
        val context = requireContext()
        val url = CommonLogosServices.getProductConfiguration().userAccountUrl;

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeOnSettingChanged in onPause, so settings changes reach the web page
        // only while the fragment is resumed.
        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
        
        // Re-applies bottom padding on every resume, using the same rule as the keepAboveKeyboard
        // padding supplier.
        view?.let { view ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                if (noBottomPadding) externalBottomPadding else view.bottomPaddingBasedOnControls(workspaceManager, controlService, worksheetSectionId),
            )
        }

        // A fresh observer is created on each resume. If subscribe returns null, nothing is added
        // to subscriptions. The callback reads workspaceController's animation flag.
        val positionChangeObserver = WorksheetSectionPositionChangeObserver()
        positionChangeObserver.subscribe(worksheetSectionId) {
            this.adjustBottomControlMargin(!workspaceController.isAnimatingToShowBottomNav.value)
        }?.addTo(subscriptions)
    }

    /**
     * Sets an external bottom inset, applied as padding when this instance has no bottom padding
     * of its own.
     */
    fun setTabBottomInset(inset: Int) {
        // The inset is always stored so that later onResume and keyboard padding use it. It is
        // applied at once only for a no-bottom-padding instance whose view exists: an inset of 120
        // on the Ask tab gives bottom padding 120.
        externalBottomPadding = inset
        if (noBottomPadding) {
            view?.let { view ->
                view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        inset
                )
            }
        }
    }

    /**
     * Starts as null and receives the toolbar in onCreateView. The drag shadow is the whole root
     * view, and is null before the view is created.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    override val dragShadowView: View? get() = view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments and !! throw if the fragment was not built through newInstance or
        // newAskTabInstance.
        worksheetSectionId = requireArguments().getString(ARG_WORKSHEET_SECTION_ID)!!
        sectionBackNavigation =
                SectionBackNavigation(
                        worksheetSectionId,
                        workspaceManager,
                        historyRepository,
                        historyItemLoaderManager
                )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is created in a fixed order: binding, background, interop bridge, web settings
        // and clients, then loadUrl. The first page load therefore already runs with JavaScript
        // enabled and the custom clients in place.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = AiAssistantFragmentBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.webview.setBackgroundColor(
                ContextUtility.obtainStyledColorAttribute(
                        requireContext(),
                        R.attr.backgroundColorPrimary
                )
        )

        interop = interopFactory.create(this)
        // Initializes the bridge with the web view and this fragment as receiver; the menu anchor
        // is registered right after.
        interop.initialize(binding.webview, this)
        interop.setMenuAnchorView(binding.menuAnchor)
        // JavaScript must be on for the web component to run. Media may play without a user
        // gesture.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.mediaPlaybackRequiresUserGesture = false
        aiAssistantWebViewClient = aiAssistantWebViewClientFactory.create(worksheetSectionId)
        binding.webview.webViewClient = aiAssistantWebViewClient
        binding.webview.webChromeClient = ComponentWebChromeClient()

        binding.webview.stripSystemBarInsetsForSafeArea()

        // Loads the bundled host page from the app's assets.
        binding.webview.loadUrl(AI_ASSISTANT_HOST_URL)

        // The toolbar must be assigned before setupToolbar, attachCollapsibleToolbar and
        // configureToolbar use it, because it is lateinit.
        toolbar = binding.aiAssistantToolbar.toolbar
        setupToolbar()

        // Hide the toolbar divider
        binding.aiAssistantToolbar.divider?.visibility = View.GONE
        // Keeps the returned subscription so onDestroyView can detach the toolbar.
        toolbarSubscription = workspaceController.attachCollapsibleToolbar(
                toolbar
        )
        // On a first view this does nothing unless an earlier request already set isInReadTab. On
        // a recreated view it enables navigation again on the new toolbar.
        configureToolbar()
        viewLifecycleOwner.lifecycleScope.launch {
            // emit is a suspend function, so it runs inside the view's lifecycle scope.
            dragTouchTarget.emit(toolbar)
        }

        // Sets the initial padding from the bottom nav's current animation state.
        adjustBottomControlMargin(!workspaceController.isAnimatingToShowBottomNav.value)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
        // Ends the position observers from onResume; clearing the list keeps them from being
        // unsubscribed twice.
        subscriptions.forEach { it.unsubscribe() }
        subscriptions.clear()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Once the view state is restored, the fragment side counts as ready. The pending request
        // still waits for interop.isReady.
        isReady = true
        processPendingRequest()
    }

    override fun onDestroyView() {
        // Detaches the toolbar and resets the navigation flag so the next view's toolbar is set up
        // fresh. The bridge and client are then cancelled before the binding is dropped.
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        panelHistoryNavigationEnabled = false
        interop.cancel()
        aiAssistantWebViewClient.cancel()
        binding = null
        super.onDestroyView()
    }

    override fun onBackPressed(): CompletableFuture<Boolean> {
        // Completes true only when section back navigation yields a result with a history entry.
        // It completes false when there is no result or no section navigation.
        return sectionBackNavigation
                ?.goBackInSectionAsync()
                ?.thenApply { it?.historyEntry != null } ?: CompletableFuture.completedFuture(false)
    }

    companion object {
        private const val AI_ASSISTANT_HOST_URL =
                "file:///android_asset/webcomponents/aiassistanthost/android.html"

        private const val ARG_WORKSHEET_SECTION_ID = "WorksheetSectionId"

        /**
         * Creates a worksheet-section instance with normal bottom padding handling.
         */
        fun newInstance(worksheetSectionId: String): AiAssistantFragment =
                AiAssistantFragment().apply {
                    arguments = bundleOf(ARG_WORKSHEET_SECTION_ID to worksheetSectionId)
                }

        private const val ASK_TAB_SECTION_ID = "AskTab"
        private const val ARG_NO_BOTTOM_PADDING = "NoBottomPadding"

        /**
         * Every Ask tab instance uses the same fixed section id and ignores control-based padding.
         * Such instances add history items without back-history submission and hide the close and
         * change-resource menu items.
         */
        fun newAskTabInstance(): AiAssistantFragment =
                AiAssistantFragment().apply {
                    arguments = bundleOf(
                        ARG_WORKSHEET_SECTION_ID to ASK_TAB_SECTION_ID,
                        ARG_NO_BOTTOM_PADDING to true
                    )
                }
    }

    override fun onBackLongPressed(): Boolean {
        // A long press opens this section's history screen and always consumes the event.
        screenNavigator.navigate(HistoryScreen(worksheetSectionId))
        return true
    }

    override fun onInteropReady() {
        // Shows the web view in place of the progress bar, then retries the pending request, since
        // interop readiness was one of its two conditions.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.progressBar?.visibility = View.GONE
            binding?.webview?.visibility = View.VISIBLE
            processPendingRequest()
        }
    }

    fun makePendingRequest(readingFeatureArguments: ReadingFeatureArguments) {
        // Arguments of any other panel type are ignored without changing the pending request.
        val arguments =
                readingFeatureArguments.panelArguments as? AiAssistantPanelArguments
                        ?: return
        this.pendingRequest = arguments
        processPendingRequest()
    }

    override fun onNavigated() {
        // Records history and section settings with the arguments from the last processed request,
        // or with defaults (OTHER source, link on navigated, history included).
        val navigationArguments =
                pendingNavigationArguments ?: createDefaultNavigationArguments()
        updateAfterNavigation(navigationArguments)
        pendingNavigationArguments = null
    }

    fun clearDraftMessage() {
        // Guarded because this can be called before onCreateView has created the interop.
        if (::interop.isInitialized) {
            interop.clearDraftMessage()
        }
    }

    private fun createDefaultNavigationArguments(): ReadingPanelNavigationArguments {
        return ReadingPanelNavigationArguments(
                NavigationSource.OTHER,
                PaneLinkOptions.LINK_ON_NAVIGATED,
                HistoryOptions.INCLUDE
        )
    }

    private fun hideKeyboard() {
        activity?.let { KeyboardUtility.hideKeyboard(it) }
    }

    private fun showKeyboardForWebView() {
        val webView = binding?.webview ?: return
        webView.requestFocus()
        // Posting defers showing the keyboard to a later main-thread pass, after requestFocus has
        // run.
        webView.post { KeyboardUtility.showKeyboard(webView) }
    }

    private fun processPendingRequest() {
        // Requires a pending request, restored view state and a ready interop. Whichever of those
        // arrives last triggers delivery.
        val request = pendingRequest ?: return
        if (!isReady || !interop.isReady) return

        // Navigation arguments are stored before setConversation, so the next onNavigated finds
        // them. The request is cleared first, so a nested call cannot deliver it twice.
        pendingNavigationArguments = request.panelNavigationArguments
        pendingRequest = null

        // Read-tab mode only switches on and enables toolbar back/forward navigation once.
        if (request.isInReadTab) {
            isInReadTab = true
            configureToolbar()
        }

        val conversation = request.getConversation()
        val title = request.title

        interop.setConversation(conversation, title)

        // Focuses the web view and shows the keyboard when the request asks for input focus, and
        // hides the keyboard otherwise.
        if (request.autoFocusInput) {
            showKeyboardForWebView()
        } else {
            hideKeyboard()
        }
    }

    private fun updateAfterNavigation(
        panelNavigationArguments: ReadingPanelNavigationArguments
    ) {
        updateHistory(panelNavigationArguments)
        updateWorksheetSectionSettings()
    }

    /**
     * Builds the item from the interop's current conversation and title. The display title carries
     * the assistant suffix, while the stored arguments keep the raw title.
     */
    private fun updateHistory(
        panelNavigationArguments: ReadingPanelNavigationArguments
    ) {
        val conversation = interop.currentConversation
        val title = getDisplayTitle()
        val historyItem =
            AiAssistantPanelHistoryItem(
                title,
                worksheetSectionId,
                panelNavigationArguments.navigationSource,
                AiAssistantPanelArguments(
                    conversation?.conversationId,
                    conversation?.assistant,
                    title = interop.currentTitle,
                    isInReadTab = isInReadTab,
                )
                    .forSaving()
            )

        // Worksheet sections submit both history and back history. The Ask tab only appends a
        // history item.
        if (!isAskTabInstance) {
            historyManager.submitHistoryAndBackHistory(
                historyRepository,
                historyItem,
                panelNavigationArguments,
                successfulNavigation = true
            )
        } else {
            historyRepository.addHistoryItemAsync(historyItem)
        }
    }

    /**
     * Saves the same saved-form arguments as history, as the string form of their parameters
     * dictionary, so the section can be restored.
     */
    private fun updateWorksheetSectionSettings() {
        val conversation = interop.currentConversation
        val args =
            AiAssistantPanelArguments(
                    conversation?.conversationId,
                    conversation?.assistant,
                    title = interop.currentTitle,
                    isInReadTab = isInReadTab,
                )
                .forSaving()

        val detailsJson = args.toParametersDictionary().toString()
        workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, detailsJson)
    }

    private fun configureToolbar() {
        // Enable back/forward navigation for panels opened from the Read tab
        if (isInReadTab && !panelHistoryNavigationEnabled) {
            toolbar.setAlwaysCollapsed(false)
            toolbar.expand()
            toolbar.enableBackForwardNavigation(
                worksheetSectionId,
                AppFeature.AI_ASSISTANT.telemetryName
            )
            panelHistoryNavigationEnabled = true
        }
    }

    override suspend fun openKebabMenu(menuAnchor: View?) {
        // Returns without a menu when the interop supplies no anchor.
        val popup = PopupMenu(requireContext(), menuAnchor ?: return)
        popup.inflate(R.menu.ai_assistant_menu)
        popup.gravity = Gravity.END
        popup.setForceShowIcon(true)

        popup.show()

        // Conditionally show the split_tile item based on workspace state
        val splitTileItem = popup.menu.findItem(R.id.split_tile)
        // Item visibility is set from workspace state on every open. On the Ask tab, close and
        // change-resource are hidden in any mode.
        splitTileItem.isVisible = workspaceManager.canSplitWorksheetTile(worksheetSectionId)

        // Hide close and change resource on the Ask tab and when in normal mode
        val closeTileItem = popup.menu.findItem(R.id.close_tile)
        closeTileItem.isVisible = !isAskTabInstance && !workspaceManager.isNormalMode()

        val changeResourceItem = popup.menu.findItem(R.id.change_resource)
        changeResourceItem.isVisible = !isAskTabInstance && !workspaceManager.isNormalMode()

        popup.setOnMenuItemClickListener(menuItemListener)
    }

    override fun navigateTo(screen: Screen) {
        screenNavigator.navigate(screen)
    }

    override fun openHelpCenterPanel() {
        helpCenterAppCommandFactory.create(HelpCenterPanelArguments()).execute()
    }

    override fun openDocumentsToolPanel() {
        screenNavigator.navigate(
                DocumentListScreen(DocumentListFragment.KindMode.DEFAULT)
        )
    }

    /**
     * Searches for a WorkspaceFragment among this fragment's ancestors, and otherwise among the
     * descendants of the fragments held by this fragment's grandparent.
     */
    private fun findReadTabFragment(): WorkspaceFragment? {
        // Checks ancestors first, nearest first. It then searches, depth first, every child of the
        // grandparent, which covers this fragment's own subtree and its siblings' subtrees.
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<WorkspaceFragment>()
            .firstOrNull()?.let { return it }

        val pageContainer = parentFragment?.parentFragment ?: return null
        for (sibling in pageContainer.childFragmentManager.fragments) {
            sibling.findDescendantWorkspaceFragment()?.let { return it }
        }

        return null
    }

    override fun openSubscriptionPage(featureId: String?) {
        // Marketing info is fetched before the upsell check. When upsell is disabled, the external
        // subscriptions URL opens instead, and nothing happens if the fragment has no context.
        viewLifecycleOwner.lifecycleScope.launch {
            val marketingInfoList = logosStoreRepository.getMarketingInfos(featureId)
            val isEnabled = logosStoreRepository.isSubscriptionUpsellEnabled()

            if (isEnabled) {
                screenNavigator.navigate(
                    SubscriptionScreen(
                        StorefrontShowSubscription.Source.STUDY_ASSISTANT,
                        marketingInfoList
                    )
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(productConfiguration.externalSubscriptionsUrl)
                context?.startActivity(intent)
            }
        }
    }

    override fun openSignInPage() {
        // Does nothing when the fragment is detached and has no context.
        authPortal.launch(context ?: return);
    }

    override suspend fun getContextSourceLabel(attachment: LibraryTextRangeDto): String? {
        // Fragment managers are walked on the main thread. A containing worksheet is asked first,
        // then the Read tab's workspace.
        return withContext(Dispatchers.Main) {
            val worksheetFragment = parentFragment as? WorksheetFragment
            worksheetFragment?.getContextSourceLabel(attachment)?.let { return@withContext it }

            findReadTabFragment()?.getContextSourceLabel(attachment)
        }
    }

    override suspend fun getAvailableContextSources(): List<ContextSourceDto> =
        withContext(Dispatchers.Main) {
            // Uses the worksheet's open ranges when there are any, and the Read tab's otherwise.
            // The two sets are never merged.
            val liveRanges =
                (parentFragment as? WorksheetFragment)
                    ?.getOpenResourceTextRanges()
                    .orEmpty()
                    .ifEmpty { findReadTabFragment()?.getOpenResourceTextRanges().orEmpty() }

            liveRanges.mapNotNull { it.toContextSourceDto() }
                .distinctBy {
                    contextSourceKey(
                        it.textRange.resourceId,
                        it.textRange.resourceVersion,
                        it.textRange.indexedOffset,
                        it.textRange.indexedLength
                    )
                }
        }

    private fun ResourceTextRange.toContextSourceDto(): ContextSourceDto? {
        // Ranges without a resource version or with a length of 0 or less produce no source.
        val version = resource.version ?: return null
        if (indexedLength <= 0) return null

        return ContextSourceDto(
            false,
            textRange =
                LibraryTextRangeDto(
                    resourceId = resource.resourceId,
                    resourceVersion = version,
                    indexedOffset = indexedOffset,
                    indexedLength = indexedLength.coerceAtLeast(1)
                )
        )
    }

    private fun Fragment.getOpenResourceTextRanges(): List<ResourceTextRange> {
        // Flushes pending transactions so panels added just before are found. Only ranges of
        // positive length are kept, with duplicates removed by key.
        childFragmentManager.executePendingTransactions()
        return findDescendantResourcePanelFragments()
            .mapNotNull { it.currentResourceTextRange }
            .filter { it.indexedLength > 0 }
            .distinctBy {
                contextSourceKey(it.resource.resourceId, it.resource.version, it.indexedOffset, it.indexedLength)
            }
    }

    private fun Fragment.getContextSourceLabel(attachment: LibraryTextRangeDto): String? {
        // Panels are checked in tree order. Getters are wrapped in runCatching, so a panel that
        // throws is skipped. A panel matches only with the same resource id, version and offset
        // and the same length after coerceAtLeast(1), as in toContextSourceDto. The label is the
        // rendered start of its visible Bible reference.
        for (panelFragment in findDescendantResourcePanelFragments()) {
            val panelDisplay = panelFragment.panelDisplay ?: continue
            val resource = panelDisplay.resource
            val version = resource.version ?: continue
            val textRange = runCatching { panelDisplay.currentContextTextRange }.getOrNull() ?: continue
            val indexedLength = runCatching { textRange.indexedLength }.getOrNull() ?: continue
            if (indexedLength <= 0) continue
            if (resource.resourceId != attachment.resourceId) continue
            if (version != attachment.resourceVersion) continue

            val indexedOffset = runCatching { textRange.indexedOffset }.getOrNull() ?: continue
            if (
                indexedOffset != attachment.indexedOffset ||
                    indexedLength.coerceAtLeast(1) != attachment.indexedLength
            ) {
                continue
            }

            // A match whose label is blank or fails to render does not end the search; the next
            // panel is tried.
            return runCatching {
                DataTypeUtility.getStartPoint(panelDisplay.visibleBibleReferenceRange)
                    ?.renderCurrentLocalePlainText()
            }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?: continue
        }

        return null
    }

    /**
     * Joins the four fields with colons: resource R, version 2, offset 100, length 20 give
     * "R:2:100:20".
     */
    private fun contextSourceKey(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): String = "$resourceId:$resourceVersion:$indexedOffset:$indexedLength"

    /**
     * A depth-first pre-order search that returns the receiver itself before any descendant.
     */
    private fun Fragment.findDescendantWorkspaceFragment(): WorkspaceFragment? {
        if (this is WorkspaceFragment) return this
        for (child in childFragmentManager.fragments) {
            child.findDescendantWorkspaceFragment()?.let { return it }
        }
        return null
    }

    private fun Fragment.findDescendantResourcePanelFragments(): List<ResourcePanelFragment> {
        // Pending transactions are flushed at every level. The receiver, if it is a panel, comes
        // before its descendants, so nested panels are returned as well.
        childFragmentManager.executePendingTransactions()
        val childMatches =
            childFragmentManager.fragments.flatMap { child -> child.findDescendantResourcePanelFragments() }
        return if (this is ResourcePanelFragment) {
            listOf(this) + childMatches
        } else {
            childMatches
        }
    }

    override fun openNativeCollectionPicker(currentCollection: ResourceCollectionDto?) {
        // The tag check keeps a second picker from opening while one is already showing.
        if (parentFragmentManager.findFragmentByTag(COLLECTION_PICKER_FRAGMENT_TAG) != null) {
            return
        }

        val fragment = CollectionPickerFragment.newInstance(
            currentCollection,
            COLLECTION_PICKER_RESULT_KEY,
            moshi
        )
        fragment.show(parentFragmentManager, COLLECTION_PICKER_FRAGMENT_TAG)
        // The listener is registered on the picker fragment. A null selection leaves the web
        // page's collection unchanged.
        fragment.setFragmentResultListener(COLLECTION_PICKER_RESULT_KEY) { _, bundle ->
            val selected = CollectionPickerFragment.getResult(bundle, moshi)
            if (selected != null) {
                interop.setCollection(selected)
            }
        }
    }

    /**
     * Every click is reported as handled, including ids this block does not list. Each action
     * targets this fragment's section.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.change_resource -> {
                workspaceManager.changeResource(worksheetSectionId)
            }
            R.id.split_tile -> {
                workspaceManager.splitWorksheetSection(worksheetSectionId)
            }
            R.id.close_tile -> {
                workspaceManager.removeWorksheetSection(worksheetSectionId)
            }
            R.id.add_to_favorites -> {
                addToFavorites()
            }
            R.id.view_settings -> {
                screenNavigator.navigate(
                        SettingsScreen(
                                SettingsArgs(
                                        settingsToDisplay = SettingsToDisplay(true, true)
                                )
                        )
                )
            }
        }
        true
    }

    private fun addToFavorites() {
        val conversation = interop.currentConversation
        val title = getDisplayTitle()

        // Unlike history and section settings, the favorite's arguments leave out isInReadTab. The
        // favorite is saved under the display title.
        val arguments = AiAssistantPanelArguments(
            conversation?.conversationId,
            conversation?.assistant,
            title = interop.currentTitle
        ).forSaving()

        val payload = arguments.toParametersDictionary()

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs the suspending two-argument addToFavorites in the view's lifecycle scope.
            addToFavorites(payload, title)
        }
    }

    private fun getDisplayTitle(): String {
        // A blank or null current title falls back to the plain study assistant string. A title T
        // becomes "T (…)", with that string in the parentheses.
        val base =
            interop.currentTitle?.takeIf {
                it.isNotBlank()
            }
        return base?.let {
            "$it (${getString(R.string.study_assistant)})"
        } ?: getString(R.string.study_assistant)
    }

    private fun setupToolbar() {
        toolbar.setTitle(getString(R.string.study_assistant))
        // A tap on the toolbar is forwarded as a single tap for this section.
        toolbar.setOnClickListener {
            controlService.sendSingleTap(worksheetSectionId)
        }
    }
}

/**
 * The tag finds an already showing picker, and the result key links the picker's result to the
 * listener in openNativeCollectionPicker.
 */
private const val COLLECTION_PICKER_FRAGMENT_TAG = "AiCollectionPickerDialog"
private const val COLLECTION_PICKER_RESULT_KEY = "AiCollectionPickerRequest"
