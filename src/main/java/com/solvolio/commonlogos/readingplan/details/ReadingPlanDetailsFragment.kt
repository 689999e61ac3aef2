/*
 * Hosts a bundled web component that shows one reading plan, and connects the component's requests
 * to native navigation, menus, dialogs and view-model calls. onViewCreated reads the plan id, sets
 * up the toolbar and hint, and observes the view model's componentData. The first non-null value
 * builds the WebView and its LogosInterop bridge. Later values replace the HostManagedState that
 * the page sees. The page calls back through the host-API methods this fragment implements, and
 * many of those end in refreshState, which reaches the page again through that same componentData
 * observer. hostManagedState exists only after initializeWebView has run, so anything that reads
 * it depends on that order.
 */
package com.solvolio.commonlogos.readingplan.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiInteropBindings
import com.lansavio.readingplandetails.AddPlanToAccountResponseDto
import com.lansavio.readingplandetails.AdjustDueDatesRequestDto
import com.lansavio.readingplandetails.AdjustDueDatesResponseDto
import com.lansavio.readingplandetails.ApiActionKind
import com.lansavio.readingplandetails.ExecutePanelActionRequestDto
import com.lansavio.readingplandetails.ExecutePanelActionResponseDto
import com.lansavio.readingplandetails.ExecuteReadingPlanActionRequestDto
import com.lansavio.readingplandetails.ExecuteReadingPlanActionResponseDto
import com.lansavio.readingplandetails.OpenAuthPageRequestDto
import com.lansavio.readingplandetails.OpenAuthPageResponseDto
import com.lansavio.readingplandetails.OpenNativePanelMenuRequestDto
import com.lansavio.readingplandetails.OpenNativePanelMenuResponseDto
import com.lansavio.readingplandetails.OpenNativeResourcePickerRequestDto
import com.lansavio.readingplandetails.OpenNativeResourcePickerResponseDto
import com.lansavio.readingplandetails.OpenReadingRequestDto
import com.lansavio.readingplandetails.OpenReadingResponseDto
import com.lansavio.readingplandetails.ReadingPlanActionKind
import com.lansavio.readingplandetails.ReadingPlanDetailsHostApiClient
import com.lansavio.readingplandetails.ReadingPlanDetailsHostApiInteropBindings
import com.lansavio.readingplandetails.ReadingPlanDetailsStateDto
import com.lansavio.readingplandetails.SetSessionReadStateRequestDto
import com.lansavio.readingplandetails.SetSessionReadStateResponseDto
import com.lansavio.readingplandetails.UpdateContentZoomRequestDto
import com.lansavio.readingplandetails.UpdateContentZoomResponseDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.Logos4ParseResult
import com.solvolio.commonlogos.app.Logos4UriParser
import com.solvolio.commonlogos.documents.AddDocumentToFavorite
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.onboarding.readingplans.ReadingPlanOnboardingHint
import com.solvolio.commonlogos.readingplan.ReadingPlanSelectionEnabler
import com.solvolio.commonlogos.readingplan.asRequestHandlers
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareIds
import com.solvolio.commonlogos.readingplan.wizard.ChangeGoalsModeOptionsDto
import com.solvolio.commonlogos.readingplan.wizard.ChangeReadingDaysModeOptionsDto
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardScreen
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.bundle.requireString
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.HostManagedState
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksArguments
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerResult
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanDetailsFragment : Hilt_ReadingPlanDetailsFragment(), ReadingPlanDetailsHostApiClient {

    /**
     * Set in onViewCreated from the "ReadingPlanId" argument, and used as the key for every
     * view-model call and keyValueStore comparison below.
     */
    internal lateinit var readingPlanId: String
    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var progressBar: View
    private lateinit var webView: WebView
    private lateinit var menuAnchor: View
    /**
     * Nullable because the layout lookup may find no hint view; cleared in onDestroyView so a
     * destroyed view is not kept.
     */
    private var readingPlanCreatedHint: ComposeView? = null
    internal val viewModel: ReadingPlanDetailsViewModel by viewModels()
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
    /**
     * Assigned only in initializeWebView, so the menu, wizard and adjustment code that reads or
     * mutates it assumes the page has been set up; updateNotificationPermission and onDestroyView
     * check isInitialized first.
     */
    private lateinit var hostManagedState: HostManagedState<ReadingPlanDetailsStateDto>
    /**
     * Returned by attachCollapsibleToolbar and released in onDestroyView.
     */
    private var toolbarSubscription: Subscription? = null
    /**
     * Also acts as the "already initialized" marker: while non-null, new componentData replaces
     * the page state instead of building another WebView.
     */
    private var logosInterop: LogosInterop? = null
    /**
     * Filled in onResume and emptied in onPause, so each resume registers a fresh set and none
     * outlive the paused state.
     */
    private val subscriptions = mutableListOf<Subscription>()
    /** Number of plan adjustments in progress; the state stays marked as adjusting until it returns to zero. */
    internal var adjustmentCount: Int = 0

    @Inject lateinit var logos4UriParser: Logos4UriParser
    @Inject lateinit var keyValueStore: com.solvolio.utility.keyvalue.KeyValueStore
    @Inject lateinit var localReadingPlansApi: com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client
    @Inject lateinit var visualFilterManager: VisualFilterManager
    @Inject lateinit var workspaceManager: IWorkspaceManager
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var favoritesRepository: FavoritesRepository
    @Inject lateinit var moshi: Moshi
    @Inject lateinit var network: Network
    @Inject lateinit var display: Display
    @Inject lateinit var controlService: WorkspaceController
    @Inject lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier

    /**
     * Shared by every popup menu. It returns true for any item, including ids it does not match,
     * so each click counts as handled; split and close do nothing when the parent is not an
     * IMainControllerFragment.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        val mainController = parentFragment as? IMainControllerFragment
        when (item.itemId) {
            R.id.view_settings ->
                screenNavigator.navigate(SettingsScreen(SettingsArgs(settingsToDisplay = SettingsToDisplay(true, true))))
            R.id.add_to_favorites -> addToFavorites()
            R.id.duplicate_plan -> duplicateReadingPlan()
            R.id.start_plan_over -> startPlanOver()
            R.id.leave_read_together -> leaveCollaboratedReadingPlan()
            R.id.archive_plan -> archiveReadingPlan()
            R.id.unarchive_plan -> unarchiveReadingPlan()
            // Launched in the view's lifecycle scope, so the delete call is cancelled if the view
            // is destroyed first.
            R.id.delete_plan -> viewLifecycleOwner.lifecycleScope.launch {
                viewModel.deleteReadingPlan(readingPlanId)
            }
            R.id.split_tile -> mainController?.splitTile()
            R.id.close_tile -> mainController?.closeTile()
        }
        true
    }

    companion object {
        /**
         * Stores the id under the same "ReadingPlanId" key that onViewCreated reads back with
         * requireString.
         */
        fun newInstance(readingPlanId: String): ReadingPlanDetailsFragment {
            return ReadingPlanDetailsFragment().apply {
                arguments = bundleOf("ReadingPlanId" to readingPlanId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readingPlanId = requireArguments().requireString("ReadingPlanId")

        toolbar = view.findViewById(R.id.toolbar)
        progressBar = view.findViewById(R.id.reading_plan_details_progress)
        webView = view.findViewById(R.id.reading_plan_details_webview)
        menuAnchor = view.findViewById(R.id.menu_anchor)
        // The hint's composable gets dismissReadingPlanCreatedHint as its callback and the
        // small-display flag for its layout.
        readingPlanCreatedHint = view.findViewById<ComposeView>(R.id.reading_plan_created_hint)?.apply {
            setContent {
                Theme(true) {
                    ReadingPlanOnboardingHint(
                        ::dismissReadingPlanCreatedHint,
                        this@ReadingPlanDetailsFragment.display.isSmall(),
                    )
                }
            }
        }

        // Kept so onDestroyView can detach the toolbar.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)
        controlService.attachTapGestureListeners(toolbar)

        toolbar.setTitle(getString(R.string.reading_plan_details_title))
        toolbar.enableBackForwardNavigation(getWorksheetSectionId(), AppFeature.READING_PLAN.telemetryName)

        // Both this flow and the inset flow below recompute the padding with hideControls set to
        // the inverse of isAnimatingToShowBottomNav, so a change in either one updates the bottom
        // margin.
        val showHideToolbar = controlService.isAnimatingToShowBottomNav
        showHideToolbar.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
        }

        val mainActivityViewModel = contentInsetsViewModel.contentBottomInset
        mainActivityViewModel.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
        }

        // Applies the padding once right away instead of waiting for the first emission.
        adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)

        val componentDataState = viewModel.componentData
        // Null means the data has not loaded yet. The first non-null value builds the WebView, and
        // each later one goes to the page.
        componentDataState.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { componentData ->
            if (componentData == null) {
                return@observeLatestInLifecycle
            }

            if (logosInterop != null) {
                // The lambda ignores the previous state, so the whole state, including
                // isDuplicating and isAdjustingReadingPlan, takes whatever the new componentData
                // carries.
                hostManagedState.mutate { componentData }
                return@observeLatestInLifecycle
            }

            initializeWebView(componentData)
        }

        // Launched after the observer is registered; its result arrives through componentData
        // above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadComponentData(readingPlanId)
        }

        val documentsChangedFlow = documentSyncChangeNotifier.documentsChangedFlow
        // Any document sync change reloads the plan, so edits made elsewhere reach the page.
        documentsChangedFlow.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            refreshState()
        }
    }

    /**
     * The worksheet section of the reading plan container that hosts this fragment.
     */
    private fun getWorksheetSectionId(): String =
        (requireParentFragment() as IMainControllerFragment).worksheetSectionId

    /**
     * Bottom padding is 0 when controls are hidden or this worksheet section is on top, and
     * contentBottomInset otherwise. For example, with an inset of 56, controls showing and the
     * section not on top, the padding is 56. Nothing happens when there is no view.
     */
    internal fun adjustBottomControlMargin(hideControls: Boolean) {
        val paddingBottom = if (hideControls || workspaceManager.isWorksheetSectionOnTop(getWorksheetSectionId())) {
            0
        } else {
            contentInsetsViewModel.contentBottomInset.value
        }

        view?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    /**
     * Reapplies padding, refreshes the notification permission in case it changed while the screen
     * was away, and subscribes to section position changes; that subscription may be null, so it
     * is added only when present and released in onPause.
     */
    override fun onResume() {
        super.onResume()
        view?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPaddingBasedOnControls())
        }

        updateNotificationPermission()

        WorksheetSectionPositionChangeObserver().subscribe(getWorksheetSectionId()) {
            adjustBottomControlMargin(!controlService.showingControls())
        }?.addTo(subscriptions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_reading_plan_details, container, false)

    /**
     * Resets adjustmentCount so a new view starts balanced. hostManagedState is destroyed only if
     * the page was ever set up, and logosInterop is nulled so the next view's first componentData
     * builds a new WebView.
     */
    override fun onDestroyView() {
        webView.stopLoading()
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        adjustmentCount = 0
        if (::hostManagedState.isInitialized) {
            hostManagedState.destroy()
        }
        logosInterop?.destroy()
        logosInterop = null
        readingPlanCreatedHint = null
        super.onDestroyView()
    }

    internal fun dismissReadingPlanCreatedHint() {
        // Clears the stored id only when it belongs to this plan, so another plan's pending hint
        // is kept.
        if (keyValueStore.readingPlanOnboardingHintPlanId == readingPlanId) {
            keyValueStore.readingPlanOnboardingHintPlanId = null
        }
        val hint = readingPlanCreatedHint
        if (hint != null && hint.visibility == View.VISIBLE) {
            // Slides the hint down by its own height over 200 ms, then hides it and resets
            // translationY so a later showReadingPlanCreatedHint shows it in place.
            hint.animate()
                .translationY(hint.height.toFloat())
                .setDuration(200)
                .withEndAction {
                    hint.visibility = View.GONE
                    hint.translationY = 0f
                }
                .start()
        }
    }

    private fun showReadingPlanCreatedHint() {
        readingPlanCreatedHint?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Releases the subscriptions added in onResume.
        subscriptions.unsubscribeAll()
    }

    /**
     * Order matters: the interop and all request handlers, plus hostManagedState (needed by the
     * init-data handler), are set up before loadUrl, so the page finds them as soon as it starts
     * sending requests.
     */
    @SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
    private fun initializeWebView(initialState: ReadingPlanDetailsStateDto) {
        val logosInterop = LogosInterop(webView)
        this.logosInterop = logosInterop

        // Answers the page's initialization request with common data and the current plan state;
        // see handleInitDataRequest.
        logosInterop.addRequestHandler(
            name = "logos.common-component-interop.getInitializationData",
            handler = createGetInitializeDataRequestHandler(),
        )
        // Routes the page's host-API calls to this fragment's override methods.
        logosInterop.addRequestHandlers(
            namespace = "logos.reading-plan-details.host-api",
            handlers = ReadingPlanDetailsHostApiInteropBindings.create(
                api = this,
                moshi = moshi,
            ),
        )
        // Routes the page's reading-plans API calls to the local client, wrapped so created
        // documents are tracked in the reading plan document context.
        logosInterop.addRequestHandlers(
            namespace = "logos.reading-plan-details.reading-plans-api",
            handlers = ReadingPlansApiInteropBindings.create(
                api = TrackingReadingPlansApiClient(localReadingPlansApi, DocumentCreated.Context.READING_PLAN_DOCUMENT),
                moshi = moshi,
            ).asRequestHandlers(),
        )

        // Holds the state the page sees, starting from the first componentData and serialized to
        // JSON with Moshi for the page.
        hostManagedState = HostManagedState(
            interop = logosInterop,
            initialState = initialState,
            serialize = { state ->
                moshi.adapter(ReadingPlanDetailsStateDto::class.java).toJson(state)
            }
        )

        with(webView.settings) {
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
            mediaPlaybackRequiresUserGesture = false
        }

        webView.webViewClient = object : WebViewClient() {
            // The progress bar is swapped for the WebView only once the page finishes; the hint
            // appears only if this plan is the one stored for onboarding.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
                if (keyValueStore.readingPlanOnboardingHintPlanId == readingPlanId) {
                    showReadingPlanCreatedHint()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                // A request with no URL is cancelled.
                val requestUri = request?.url ?: return true
                // Only the bundled component's own file URLs load inside the WebView; other file
                // URLs are swallowed. Everything else is handled natively and returns true.
                if (requestUri.scheme == "file") {
                    val isBundledPage = requestUri.path?.startsWith("/android_asset/webcomponents/readingplandetails/") == true &&
                        requestUri.pathSegments.none { it == ".." }
                    return !isBundledPage
                }

                // URLs that convert to a Logos URI are routed in the workspace: parsed
                // reading-feature arguments when the parser gives them, otherwise the raw URI
                // wrapped in ReadingFeatureArguments.
                val logosUri = CommonUrlUtility.convertToLogosUri(requestUri)
                if (logosUri != null) {
                    val parseResult = logos4UriParser.parseLogos4Uri(logosUri, null)
                    if (parseResult is Logos4ParseResult.ReadingFeature) {
                        workspaceManager.route(parseResult.args)
                    } else {
                        workspaceManager.route(ReadingFeatureArguments(logosUri))
                    }
                    return true
                }

                // Every other URL is handed to CommonUrlUtility in a popover browser. If the
                // fragment has no context it is dropped, and the WebView still does not load it.
                context?.let { ctx ->
                    CommonUrlUtility.handleUri(
                        requestUri,
                        ctx,
                        EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)
                    )
                }
                return true
            }

            // Load and HTTP errors are only logged; nothing here retries or changes the views.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.e(
                    "ReadingPlanDetails",
                    "WebView load error. url=${request?.url}, code=${error?.errorCode}, description=${error?.description}"
                )
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e(
                    "ReadingPlanDetails",
                    "WebView http error. url=${request?.url}, statusCode=${errorResponse?.statusCode}, reason=${errorResponse?.reasonPhrase}"
                )
            }
        }
        webView.webChromeClient = ComponentWebChromeClient()

        // Removes system bar insets before loading.
        webView.stripSystemBarInsetsForSafeArea()
        webView.loadUrl("file:///android_asset/webcomponents/readingplandetails/android.html")
    }

    /**
     * Reads the archive state so the menu shows either archive or unarchive. Success is returned
     * as soon as the menu is shown, not after an item is chosen.
     */
    override suspend fun openNativePanelMenu(request: OpenNativePanelMenuRequestDto): Result<OpenNativePanelMenuResponseDto> {
        val isArchived = viewModel.isReadingPlanArchived(readingPlanId)
        showPopupMenu(request, isArchived)
        return Result.success(OpenNativePanelMenuResponseDto())
    }

    /**
     * Returns success even when the handler found no session for the date and did nothing.
     */
    override suspend fun setSessionReadState(request: SetSessionReadStateRequestDto): Result<SetSessionReadStateResponseDto> {
        handleSetSessionReadState(request)
        return Result.success(SetSessionReadStateResponseDto())
    }

    override suspend fun adjustDueDates(request: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto> {
        handleAdjustDueDates(request)
        return Result.success(AdjustDueDatesResponseDto())
    }

    override suspend fun openReading(request: OpenReadingRequestDto): Result<OpenReadingResponseDto> {
        // Opening any reading dismisses the onboarding hint first.
        dismissReadingPlanCreatedHint()
        handleOpenReading(request)
        return Result.success(OpenReadingResponseDto())
    }

    override suspend fun executeReadingPlanAction(request: ExecuteReadingPlanActionRequestDto): Result<ExecuteReadingPlanActionResponseDto> {
        handleExecuteReadingPlanAction(request)
        return Result.success(ExecuteReadingPlanActionResponseDto())
    }

    /**
     * This and the next three methods always fail with NotImplementedError through
     * unsupportedHostApiRequest.
     */
    override suspend fun addPlanToAccount(): Result<AddPlanToAccountResponseDto> {
        return unsupportedHostApiRequest("AddPlanToAccount")
    }

    override suspend fun openAuthPage(request: OpenAuthPageRequestDto): Result<OpenAuthPageResponseDto> {
        return unsupportedHostApiRequest("OpenAuthPage")
    }

    override suspend fun executePanelAction(request: ExecutePanelActionRequestDto): Result<ExecutePanelActionResponseDto> {
        return unsupportedHostApiRequest("ExecutePanelAction")
    }

    override suspend fun updateContentZoom(request: UpdateContentZoomRequestDto): Result<UpdateContentZoomResponseDto> {
        return unsupportedHostApiRequest("UpdateContentZoom")
    }

    override suspend fun openNativeResourcePicker(request: OpenNativeResourcePickerRequestDto): Result<OpenNativeResourcePickerResponseDto> {
        // Fails when the plan has no reading to pick a resource for.
        val reading = viewModel.getResourcePickerReading(readingPlanId)
            ?: return Result.failure(IllegalStateException("Reading plan has no readings to select a resource for"))

        val title = getString(R.string.choose_bible)
        val allowedResourceIds = reading.resourceId
        // The picker is limited to Bibles, starts from the reading's resource, and may fall back
        // to other resources.
        val result = ParallelBooksPickerFragment.create(
            ParallelBooksArguments(
                resourceId = allowedResourceIds,
                title = title,
                showsEmptyMessage = true,
                onlineOnly = false,
                allowFallback = true,
                biblesOnly = true,
            )
        )
        result.show(parentFragmentManager, null)
        // The listener is set on the picker itself and reads the result under the same key. The
        // response below is returned before any choice; a choice later goes to changeResource.
        result.setFragmentResultListener("ParallelBooksPickerFragment.RESULT") { _, bundle ->
            val pickerResult = bundle.getParcelableCompat("ParallelBooksPickerFragment.RESULT", ParallelBooksPickerResult::class.java)
            if (pickerResult != null) {
                changeResource(pickerResult.selectedResourceId)
            }
        }
        return Result.success(OpenNativeResourcePickerResponseDto())
    }

    private fun <T> unsupportedHostApiRequest(name: String): Result<T> {
        return Result.failure(NotImplementedError("$name is not supported on Android"))
    }

    /**
     * A missing IMainControllerFragment parent is only logged; the menu still opens, with split
     * hidden because the check below yields false.
     */
    private fun showPopupMenu(request: OpenNativePanelMenuRequestDto, isArchived: Boolean) {
        val mainController = parentFragment as? IMainControllerFragment
        if (mainController == null) {
            Log.e("ReadingPlanDetails", "parentFragment is not IMainControllerFragment: ${parentFragment?.javaClass?.name}")
        }

        // Convert the menu position to physical pixels and place the anchor below it.
        val density = resources.displayMetrics.density
        // The page reports the position in density-independent units. For example, a bottom of 40
        // at density 2.5 gives 100 pixels; with the WebView's top at 150 the anchor sits at y 250.
        val bottomInEmulatorPixels = (request.menuPosition.bottom * density).toInt()
        val webViewTopRelativeToFragment = webView.top
        menuAnchor.y = (bottomInEmulatorPixels + webViewTopRelativeToFragment).toFloat()

        val popupMenu = PopupMenu(requireContext(), menuAnchor, Gravity.END).apply {
            inflate(R.menu.reading_plan_details_menu)
            setForceShowIcon(true)
            menu.findItem(R.id.split_tile).isVisible = mainController?.canSplitTile() == true
            menu.findItem(R.id.close_tile).isVisible = workspaceManager.isNormalMode().not()

            // A snapshot of the current page state drives the item rules below; a null
            // isDuplicating counts as not duplicating.
            val state = hostManagedState.copy
            menu.findItem(R.id.duplicate_plan).isEnabled =
                network.isConnected() && state.isDuplicating != true

            // Leaving is offered for link collaborations or grouped plans, and only while online.
            val isLinkedAsLink = state.isLinkCollaboration == true || state.groupName != null
            menu.findItem(R.id.leave_read_together).isVisible = isLinkedAsLink && network.isConnected()

            // Start over appears only when the page state lists that API action.
            menu.findItem(R.id.start_plan_over).isVisible = state.apiActions.contains(ApiActionKind.startPlanOver)

            menu.findItem(R.id.archive_plan).isVisible = !isArchived
            menu.findItem(R.id.unarchive_plan).isVisible = isArchived

            setOnMenuItemClickListener(menuItemListener)
            show()
        }
    }

    private fun addToFavorites() {
        // Does nothing until the view model has document info; the favorite's title gets the
        // localized reading-plan label in parentheses.
        val documentInfo = viewModel.documentInfo ?: return
        val descriptiveTitle = documentInfo.title + " (${getString(R.string.reading_plan)})"
        viewLifecycleOwner.lifecycleScope.launch {
            AddDocumentToFavorite.addToFavorites(
                favoritesRepository = favoritesRepository,
                context = context,
                documentInfo = documentInfo,
                documentTitle = descriptiveTitle,
            )
        }
    }

    private suspend fun handleSetSessionReadState(request: SetSessionReadStateRequestDto) {
        // The lookup is only a guard: a date with no session is ignored. After marking,
        // refreshState sends the new progress to the page.
        viewModel.findSessionByDate(readingPlanId, request.sessionDate) ?: return
        viewModel.markSessionAsRead(
            readingPlanId = readingPlanId,
            sessionDate = request.sessionDate,
            isRead = request.isRead,
        )
        refreshState()
    }

    private suspend fun handleAdjustDueDates(request: AdjustDueDatesRequestDto) {
        // Does nothing when the date has no session or the session has no date; the session's own
        // date is passed on.
        val session = viewModel.findSessionByDate(readingPlanId, request.sessionDate) ?: return
        viewModel.adjustDueDates(readingPlanId, session.date ?: return)
    }

    private suspend fun handleOpenReading(request: OpenReadingRequestDto) {
        val worksheetSectionId = getWorksheetSectionId()
        // readingIndex defaults to 0, and getOrNull turns an out-of-range index into a silent
        // return; index 2 on a session with two readings returns here.
        val reading = viewModel.findSessionByDate(readingPlanId, request.sessionDate)?.readings?.getOrNull(request.readingIndex ?: 0) ?: return
        val args = buildReadingFeatureArgumentsFromTextRange(
            resourceId = reading.resourceId,
            textRange = reading.textRange,
            reference = reading.reference,
            preferKeyLinkFallbackForBibleReference = true,
            sectionId = worksheetSectionId,
        )
        // A reading that cannot be turned into a route is logged and not opened, and no filter is
        // enabled.
        if (args == null) {
            Log.w(
                "ReadingPlanDetails",
                "Unable to construct reading route for resourceId=${reading.resourceId}, reference=${reading.reference}",
            )
            return
        }

        // Enable the reading plan visual filter for the reading's resource.
        ReadingPlanSelectionEnabler.enable(keyValueStore, visualFilterManager.readingPlanUserVisualFilter, reading.resourceId, readingPlanId)

        // Open the reading, preferring the current location.
        workspaceManager.route(args, OpenLocation.PREFER_CURRENT)
    }

    private suspend fun handleExecuteReadingPlanAction(request: ExecuteReadingPlanActionRequestDto) {
        // Delete runs within this request's coroutine; any action kind not listed is only logged.
        when (request.action) {
            ReadingPlanActionKind.sharePlan -> showShareDialog()
            ReadingPlanActionKind.deletePlan -> viewModel.deleteReadingPlan(readingPlanId)
            ReadingPlanActionKind.duplicatePlan -> duplicateReadingPlan()
            ReadingPlanActionKind.changeMobileNotification -> {
                openNotificationModeWizard()
            }
            ReadingPlanActionKind.changeReadingDays -> openChangeReadingDaysModeWizard()
            ReadingPlanActionKind.changeGoals -> openChangeGoalsModeWizard()
            else -> Log.w("ReadingPlanDetails", "Unhandled reading plan action: ${request.action}")
        }
    }

    private fun showShareDialog() {
        val dialog = ReadingPlanShareDialogFragment.newInstance(
            readingPlanId = readingPlanId,
            documentCreatedContext = DocumentCreated.Context.READING_PLAN_DOCUMENT,
        )
        // Shown under the "ReadingPlanShare" tag on the parent's fragment manager.
        dialog.showOrWarn(parentFragmentManager, "ReadingPlanShare")
    }

    private fun openNotificationModeWizard() {
        val state = hostManagedState.copy
        val notificationConfiguration = state.readingPlan.mobileNotificationConfiguration

        // A previous reminder time is offered only while notifications are enabled; a disabled or
        // missing configuration gives null.
        val hasPreviousTimePreference = notificationConfiguration?.enabled == true
        val newReminderTime = if (hasPreviousTimePreference) notificationConfiguration?.time else null

        openReadingPlanWizard(ReadingPlanWizardScreen(notificationReadingPlanId = readingPlanId, notificationTime = newReminderTime))
    }

    private fun openChangeReadingDaysModeWizard() {
        // The wizard screen takes its options as a JSON string naming the plan by its short id;
        // the change-goals wizard below follows the same pattern.
        val shortPlanId = ReadingPlanShareIds.toShortId(readingPlanId)
        val changeReadingDaysDto = ChangeReadingDaysModeOptionsDto(documentId = shortPlanId)
        val changeReadingDaysJson = moshi.adapter(ChangeReadingDaysModeOptionsDto::class.java).toJson(changeReadingDaysDto)
        openReadingPlanWizard(ReadingPlanWizardScreen(changeReadingDaysModeOptions = changeReadingDaysJson))
    }

    private fun openChangeGoalsModeWizard() {
        val shortPlanId = ReadingPlanShareIds.toShortId(readingPlanId)
        val changeGoalsDto = ChangeGoalsModeOptionsDto(documentId = shortPlanId)
        val changeGoalsJson = moshi.adapter(ChangeGoalsModeOptionsDto::class.java).toJson(changeGoalsDto)
        openReadingPlanWizard(ReadingPlanWizardScreen(changeGoalsModeOptions = changeGoalsJson))
    }

    /**
     * The result value is ignored: any return from the wizard marks the plan as adjusting and
     * reloads it. finally ends the adjustment even if the refresh throws or is cancelled, which
     * keeps adjustmentCount balanced.
     */
    private fun openReadingPlanWizard(screen: ReadingPlanWizardScreen) {
        screenNavigator.navigateForResult(screen) { _: Any? ->
            beginReadingPlanAdjustment()
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    refreshState()
                } finally {
                    endReadingPlanAdjustment()
                }
            }
        }
    }

    private fun changeResource(resourceId: String) {
        // Same begin/finally pattern as the wizard path, so the page shows the adjusting state
        // while the resource changes.
        beginReadingPlanAdjustment()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                viewModel.changeResource(readingPlanId, resourceId)
            } finally {
                endReadingPlanAdjustment()
            }
        }
    }

    /** Marks the plan as being adjusted; balance each call with [endReadingPlanAdjustment]. */
    private fun beginReadingPlanAdjustment() {
        // Example: two adjustments begin (count 2); the first end leaves 1 with the flag still
        // set, and the second end reaches 0 and clears it.
        adjustmentCount++
        hostManagedState.mutate { it.copy(isAdjustingReadingPlan = true) }
    }

    /** Clears the adjusting flag once every started adjustment has ended. */
    internal fun endReadingPlanAdjustment() {
        adjustmentCount--
        if (adjustmentCount == 0) {
            hostManagedState.mutate { it.copy(isAdjustingReadingPlan = false) }
        }
    }

    private fun duplicateReadingPlan() {
        // Ignored offline or while a duplication is already marked. The flag is set before
        // launching so a second tap is rejected; this method never clears it, only a later state
        // that replaces it does.
        if (!network.isConnected()) return
        if (hostManagedState.copy.isDuplicating == true) return

        hostManagedState.mutate { it.copy(isDuplicating = true) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.duplicateReadingPlan(readingPlanId)
        }
    }

    private fun startPlanOver() {
        // This and the archive and unarchive actions below launch in the view lifecycle scope and
        // do not refresh the page themselves.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.startPlanOver(readingPlanId)
        }
    }

    private fun leaveCollaboratedReadingPlan() {
        // Leaving needs a connection; offline the item does nothing.
        if (!network.isConnected()) return
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.leaveCollaboratedReadingPlan(readingPlanId)
        }
    }

    private fun archiveReadingPlan() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.archiveReadingPlan(readingPlanId)
        }
    }

    private fun unarchiveReadingPlan() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unarchiveReadingPlan(readingPlanId)
        }
    }

    /**
     * Reloads the plan in the view model; the result reaches the page only through the
     * componentData observer in onViewCreated.
     */
    internal suspend fun refreshState() {
        viewModel.refreshComponentData(readingPlanId)
    }

    private fun updateNotificationPermission() {
        // Skipped until the page state exists, since there is nothing to update.
        if (!::hostManagedState.isInitialized) return
        val permission = viewModel.areNotificationsEnabled()
        hostManagedState.mutate { state ->
            val mobileNotificationConfiguration = state.readingPlan.mobileNotificationConfiguration
            // Only an existing configuration whose hasPermission differs is rewritten. For
            // example, config false with permission true becomes true; a null config or a matching
            // value returns the state unchanged.
            if (mobileNotificationConfiguration != null && mobileNotificationConfiguration.hasPermission != permission) {
                state.copy(
                    readingPlan = state.readingPlan.copy(
                        mobileNotificationConfiguration = mobileNotificationConfiguration.copy(
                            hasPermission = permission,
                        )
                    )
                )
            } else {
                state
            }
        }
    }

    private fun createGetInitializeDataRequestHandler(): suspend (String?) -> Result<String> {
        // A null request or JSON that Moshi rejects (logged) both become one parse failure
        // returned to the page.
        return { request: String? ->
            val getInitializationDataRequest = request?.let {
                try {
                    moshi
                        .adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                        .fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            }

            if (getInitializationDataRequest != null) {
                handleInitDataRequest(getInitializationDataRequest)
            } else {
                Result.failure(Throwable("Failed to parse initialization data request"))
            }
        }
    }

    private fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        // A failure to build the common data is returned as it is through the non-local return
        // from getOrElse.
        val initData = CommonLogosInterop
            .getCommonInitializationDataDto(request.availableLocales, viewModel.colorScheme)
            .getOrElse { return Result.failure(it) }
        // Bundles the common data with the current state snapshot, so a page that reloads starts
        // from the latest state rather than the first one.
        val interopInitData = InteropInitializationDataDto(
            commonInitializationData = initData,
            componentInitializationData = hostManagedState.copy,
        )
        // A parameterized type is needed because Moshi cannot infer the generic state type from
        // the class alone.
        val adapter = moshi.adapter<InteropInitializationDataDto<ReadingPlanDetailsStateDto>>(
            Types.newParameterizedType(
                InteropInitializationDataDto::class.java,
                ReadingPlanDetailsStateDto::class.java,
            )
        )
        return Result.success(adapter.toJson(interopInitData))
    }

    /**
     * Returns 0 when this section is on top or the bottom navigation is not animating into view,
     * and contentBottomInset otherwise.
     */
    private fun bottomPaddingBasedOnControls(): Int {
        return if (workspaceManager.isWorksheetSectionOnTop(getWorksheetSectionId()) ||
            !controlService.isAnimatingToShowBottomNav.value) {
            0
        } else {
            contentInsetsViewModel.contentBottomInset.value
        }
    }
}
