/*
 * Shows a help center page, loaded from app assets into a WebView, inside one worksheet section,
 * and passes search requests between the workspace and that page. Requests come in through
 * makePendingRequest and wait in pendingRequest until the view state is restored (isReady) and the
 * interop reports ready. processPendingRequest then either sends the query to the page or returns
 * the page to its start. When the page reports a finished search through onSearchCompleted,
 * updateAfterNavigation records lastQuery, submits a history entry and saves the query in the
 * section settings. Bottom padding follows the bottom-nav animation, the section position and the
 * keyboard; listeners added in onViewCreated and onResume are removed in onDestroyView and
 * onPause.
 */
package com.solvolio.helpcenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.databinding.HelpCenterFragmentBinding
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.bottomPaddingBasedOnControls
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Serves one worksheet section, named by worksheetSectionId, as its back-button listener, request
 * handler, drag target and receiver of interop callbacks from the page.
 */
@AndroidEntryPoint
class HelpCenterFragment : Hilt_HelpCenterFragment(), IBackButtonListener, IRequestHandler, DragTarget,
    IHelpCenterInteropReceiver {

    /**
     * Supplies the bottom-nav animation state, the collapsible toolbar attachment and single-tap
     * forwarding used below.
     */
    @Inject
    lateinit var controlService: WorkspaceController

    @Inject
    lateinit var helpCenterWebViewClient: HelpCenterWebViewClient

    @Inject
    lateinit var historyItemLoaderManager: IHistoryItemLoaderManager

    @Inject
    lateinit var historyManager: IHistoryManager

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var interopFactory: HelpCenterInterop.Factory

    @Inject
    lateinit var networkMonitor: INetworkConnectivityMonitor

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    /**
     * Created in onCreateView with this fragment as receiver, so it exists only once a view has
     * been made; the settings listener that calls it is added after that, in onViewCreated.
     */
    lateinit var interop: HelpCenterInterop

    /**
     * Set by the toolbar's back/forward callback and used by the next setQuery call, then reset to
     * false, so one navigation auto-runs at most one query.
     */
    private var autoExecute = false

    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Holds the toolbar as its current value once onCreateView emits it.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    private lateinit var progressBar: ProgressBar
    private lateinit var sectionBackNavigation: SectionBackNavigation
    private lateinit var toolbar: CollapsibleToolbar
    /**
     * Kept so the toolbar attachment can be released in onDestroyView.
     */
    private var toolbarSubscription: Subscription? = null
    private lateinit var webView: WebView
    /**
     * Read from the arguments in onCreate under the key that newInstance writes.
     */
    private lateinit var worksheetSectionId: String

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * Uses the whole fragment view as the drag shadow; this is null when there is no view.
     */
    override val dragShadowView: View?
        get() = view

    /**
     * Set to true in onViewStateRestored; together with interop.isReady it gates
     * processPendingRequest.
     */
    private var isReady: Boolean = false

    /**
     * Last query recorded in history, used to skip resending a repeat: with lastQuery "tabs", a
     * request for "tabs" sends nothing and only clears the pending request.
     */
    private var lastQuery: String = ""

    /**
     * Holds the request's navigation arguments between setQuery and onSearchCompleted, so the
     * history entry keeps the request's source and options.
     */
    private var pendingNavigationArguments: ReadingPanelNavigationArguments? = null

    /**
     * Only the latest request is kept; a new one replaces any request not yet processed.
     */
    private var pendingRequest: HelpCenterPanelArguments? = null

    /**
     * Filled in onResume and emptied in onPause.
     */
    private val subscriptions = ArrayList<Subscription>()

    /**
     * Only SCALING_FACTOR_2 triggers a content zoom request; other scale values are ignored.
     */
    private val onDigitalLibrarySettingChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { scaleFactor ->
        if (scaleFactor == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
            interop.requestContentZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collects only while the view is STARTED; a true value (nav showing) passes
        // collapse=false and applies the inset, a false value pads to 0.
        viewLifecycleOwner.lifecycleScope.launch {
            controlService.isAnimatingToShowBottomNav
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isShowingBottomNav ->
                    adjustBottomControlMargin(!isShowingBottomNav)
                }
        }

        // Added once per view and removed in onDestroyView, so the interop it calls still exists.
        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    /*
     * Sets the bottom padding of the layout: no inset when collapsed or when the section is on top,
     * otherwise the content bottom inset.
     */
    internal fun adjustBottomControlMargin(collapse: Boolean) {
        // Example: collapse=false, section not on top and contentBottomInset 48 gives padding 48;
        // if the section is on top or collapse is true, padding is 0.
        val newBottomInset = if (collapse) {
            0
        } else {
            if (workspaceManager.isWorksheetSectionOnTop(worksheetSectionId)) {
                0
            } else {
                contentInsetsViewModel.contentBottomInset.value
            }
        }

        // Only the bottom padding changes; the other three sides are kept.
        constraintLayout.setPadding(
            constraintLayout.paddingLeft,
            constraintLayout.paddingTop,
            constraintLayout.paddingRight,
            newBottomInset
        )
    }

    override fun onResume() {
        super.onResume()

        // Skipped when there is no view; the padding comes from the same controls-based helper
        // that keepAboveKeyboard uses.
        view?.let {
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                it.bottomPaddingBasedOnControls(workspaceManager, controlService, worksheetSectionId)
            )
        }

        // A fresh observer on each resume; its subscription is unsubscribed in onPause, so
        // callbacks do not pile up across resumes.
        val worksheetSectionPositionChangeObserver = WorksheetSectionPositionChangeObserver()

        val subscription = worksheetSectionPositionChangeObserver.subscribe(
            worksheetSectionId
        ) {
            adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
        }

        // subscribe may return null, in which case nothing is tracked.
        subscription?.addTo(subscriptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was made without this argument, e.g. not through newInstance.
        worksheetSectionId = requireArguments().getString("WorksheetSectionId")!!

        // Built once per fragment instance and used by onBackPressed to step back through this
        // section's history.
        sectionBackNavigation =
            SectionBackNavigation(
                worksheetSectionId,
                workspaceManager,
                historyRepository,
                historyItemLoaderManager
            )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container, because the fragment returns the root itself.
        val binding = HelpCenterFragmentBinding.inflate(inflater, container, false)

        progressBar = binding.progressBar
        constraintLayout = binding.root
        webView = binding.webview

        webView.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.backgroundColorPrimary)
        )

        // The interop is wired to the WebView before the page URL is loaded.
        interop = interopFactory.create(this)
        interop.initialize(webView)
        // The asset page needs JavaScript; the SuppressLint on onCreateView silences the lint
        // warning for this line.
        webView.settings.javaScriptEnabled = true
        // Lets page media play without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webViewClient = helpCenterWebViewClient
        webView.webChromeClient = ComponentWebChromeClient()
        webView.stripSystemBarInsetsForSafeArea()

        // The progress bar stays up until onInteropReady hides it and shows the WebView.
        webView.loadUrl("file:///android_asset/webcomponents/helpcenter/android.html")

        toolbar = binding.helpCenterToolbar.toolbar
        // Released in onDestroyView.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)

        toolbar.enableBackForwardNavigation(
            worksheetSectionId,
            AppFeature.HELP_CENTER.telemetryName
        ) {
            // This function is used to auto run submitted query.
            // It is passed as a function, since it needs to be called in the back forward navigation object
            // which is inside the toolbar.
            autoExecute = true
        }

        // Registers the toolbar as the drag touch target
        viewLifecycleOwner.lifecycleScope.launch {
            // Emitted in the view's lifecycle scope; the state flow keeps the toolbar as its
            // current value for drag handling.
            dragTouchTarget.emit(toolbar)
        }

        setupToolbar()

        // Any keyboard panel open for this section is closed when its view is built.
        workspaceManager.closeKeyboardPanel(worksheetSectionId)

        val root = binding.root

        root.keepAboveKeyboard(
            workspaceManager, worksheetSectionId,
            { view.bottomPaddingBasedOnControls(workspaceManager, controlService, worksheetSectionId) },
            {
                root.hasFocus()
            })

        // Sets the first padding from the current nav state, before the collector in onViewCreated
        // starts.
        adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)

        return root
    }

    //Called when fragment's view hierarchy is ready to be interacted with. This is used to determine when the view is ready to be used.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A request that came in before the view was ready is handled here, but only if the
        // interop is also ready.
        isReady = true

        processPendingRequest()
    }

    override fun onPause() {
        super.onPause()

        // The keyboard is hidden on pause and the resume-time position subscriptions are dropped.
        hideKeyboard()

        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        // The listener is removed before interop.cancel, so no zoom request reaches a cancelled
        // interop.
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)

        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null

        interop.cancel()
        helpCenterWebViewClient.cancel()

        super.onDestroyView()
    }

    /**
     * Completes true only when going back reached a history entry; a null result or null entry
     * gives false.
     */
    override fun onBackPressed(): CompletableFuture<Boolean> {
        return sectionBackNavigation.goBackInSectionAsync()
            .thenApply { it?.historyEntry != null }
    }

    override fun onBackLongPressed(): Boolean {
        // Long press opens this section's history screen and always reports the press as handled.
        screenNavigator.navigate(HistoryScreen(worksheetSectionId))
        return true
    }

    override fun onInteropReady() {
        // Swaps the progress bar for the WebView, then handles any request that was waiting for
        // the interop.
        viewLifecycleOwner.lifecycleScope.launch {
            progressBar.visibility = View.GONE
            webView.visibility = View.VISIBLE

            processPendingRequest()
        }
    }

    /**
     * Uses the navigation arguments stored when the query was sent, or defaults if there are none,
     * and clears them afterward.
     */
    override fun onSearchCompleted(query: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            updateAfterNavigation(
                pendingNavigationArguments ?: createDefaultNavigationArguments(), query
            )

            pendingNavigationArguments = null
        }
    }

    fun makePendingRequest(readingFeatureArguments: ReadingFeatureArguments) {
        // Arguments for any other panel type are ignored.
        val panelArguments = readingFeatureArguments.panelArguments as? HelpCenterPanelArguments

        if (panelArguments != null) {
            pendingRequest = panelArguments
            processPendingRequest()
        }
    }

    /**
     * Defaults used when a request or a completed search has no navigation arguments of its own.
     */
    private fun createDefaultNavigationArguments() : ReadingPanelNavigationArguments {
        return ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            HistoryOptions.INCLUDE)
    }

    private fun hideKeyboard() {
        this.activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }
    }

    /**
     * Split shows only if the section can be split; close and change resource are hidden in normal
     * mode; icons are tinted from the theme with a MODULATE filter.
     */
    private fun openKebabMenu(menuAnchor: View) {
        val menu = PopupMenu(requireContext(), menuAnchor)
        menu.inflate(R.menu.help_center_toolbar_kebab_menu)
        menu.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        menu.setForceShowIcon(true)
        menu.show()

        val splitItem = menu.menu.findItem(R.id.split_tile)
        splitItem.isVisible = workspaceManager.canSplitWorksheetTile(worksheetSectionId)

        val closeItem = menu.menu.findItem(R.id.close_tile)
        closeItem.isVisible = !workspaceManager.isNormalMode()

        val color = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor)
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.MODULATE)
        menu.menu.findItem(R.id.change_resource).icon?.colorFilter = filter
        menu.menu.findItem(R.id.change_resource).isVisible = !workspaceManager.isNormalMode()

        menu.menu.findItem(R.id.split_tile).icon?.colorFilter = filter
        menu.menu.findItem(R.id.close_tile).icon?.colorFilter = filter
        menu.menu.findItem(R.id.view_settings).icon?.colorFilter = filter

        menu.setOnMenuItemClickListener(menuItemClickListener)
    }

    private fun processPendingRequest() {
        // All three conditions must hold: a request, a restored view and a ready interop;
        // otherwise the request stays pending for a later call.
        if (pendingRequest != null && isReady && interop.isReady) {
            pendingRequest?.let {
                val navArgs = it.panelNavigationArguments ?: createDefaultNavigationArguments()

                // Non-empty new query: send it and wait for onSearchCompleted. Empty query: go to
                // the start page and record history at once. Non-empty repeat of lastQuery: send
                // nothing. In every case the request is cleared.
                if (lastQuery != it.query && it.query.isNotEmpty()) {
                    pendingNavigationArguments = navArgs
                    interop.setQuery(it.query, autoExecute)
                    autoExecute = false
                } else if (it.query.isEmpty()) {
                    interop.returnToStartPage()
                    updateAfterNavigation(navArgs, "")
                }

                pendingRequest = null
                hideKeyboard()
            }
        }
    }

    /**
     * Returns true for every item, including unknown ids, so each click counts as handled.
     */
    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener { menuItem: MenuItem ->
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

            R.id.view_settings -> {
                // Logs the tracking event before opening the settings screen.
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator.navigate( SettingsScreen(SettingsArgs(SettingsToDisplay(true, true))))

            }
        }

        true
    }

    private fun setupToolbar() {
        toolbar.setOnClickListener {
            // A tap on the toolbar is forwarded as a single tap for this section.
            controlService.sendSingleTap(worksheetSectionId)
        }
        toolbar.title = getString(R.string.help_center)

        val menu = toolbar.getMenu()
        // Cleared before inflating, so a second setup does not duplicate menu items.
        menu.clear()

        MenuInflater(context).inflate(R.menu.help_center_toolbar_menu, menu)

        val overflowMenuButton = toolbar.findViewById<View>(R.id.overflow)
        overflowMenuButton.setOnClickListener {
            openKebabMenu(overflowMenuButton)
        }
    }

    private fun updateAfterNavigation(navigationArguments: ReadingPanelNavigationArguments, query: String) {
        // Set first because updateHistory and updateWorksheetSectionSettings both read lastQuery.
        lastQuery = query

        updateHistory(navigationArguments)
        updateWorksheetSectionSettings()
    }

    private fun updateHistory(panelNavigationArguments: ReadingPanelNavigationArguments) {
        // With query "tabs" the title is the help_center string followed by ": tabs"; an empty
        // query gives the bare string.
        val panelTitle = getString(R.string.help_center) + if (lastQuery.isNotEmpty()) { ": $lastQuery" } else { "" }

        historyManager.submitHistoryAndBackHistory(
            historyRepository,
            HelpCenterPanelHistoryItem(panelTitle, worksheetSectionId, panelNavigationArguments.navigationSource, HelpCenterPanelArguments(lastQuery)),
            panelNavigationArguments,
            true
        )
    }

    private fun updateWorksheetSectionSettings() {
        // Saves the current query in the section settings as the string form of its parameters
        // dictionary.
        val parameters = HelpCenterPanelArguments(lastQuery).toParametersDictionary().toString()
        workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, parameters)
    }

    companion object {
        /**
         * Writes the section id under the key that onCreate reads.
         */
        fun newInstance(worksheetSectionId: String): HelpCenterFragment {
            return HelpCenterFragment().apply {
                arguments = bundleOf(
                    "WorksheetSectionId" to worksheetSectionId
                )
            }
        }
    }
}
