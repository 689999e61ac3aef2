/*
 * Shows a reading plan manager web page inside a WebView and connects it to native navigation,
 * sync, sharing and history. onViewCreated sets up the WebView and its link routing. It then turns
 * any pending navigation arguments into a request, builds the interop bridge with its request
 * handlers and the shared host state, loads the bundled page, and records a history entry. State
 * shared with the page lives in hostManagedState, and every later change goes through its mutate:
 * navigation requests from makePendingRequest, zoom changes from settings, and document sync
 * changes. Requests coming from the page are sent to the create, share, open-details, open-reading
 * and native-menu methods. onDestroyView removes the settings listener and destroys the state and
 * the bridge.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiInteropBindings
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.Logos4ParseResult
import com.solvolio.commonlogos.app.Logos4UriParser
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.ReadingPlanNavigation
import com.solvolio.commonlogos.readingplan.asRequestHandlers
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.tracking.ampli.ReadingPlanSessionStarted
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.HostManagedState
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.dragdrop.DragTarget
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import dagger.hilt.android.AndroidEntryPoint

import java.util.EnumSet

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanManagerPanelFragment : Hilt_ReadingPlanManagerPanelFragment(), DragTarget {
    @Inject
    lateinit var commonInteropFactory: CommonInterop.Factory

    @Inject
    lateinit var logos4UriParser: Logos4UriParser

    @Inject
    lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var historyManager: IHistoryManager

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var readingPlansRepository: ReadingPlansRepository

    @Inject
    lateinit var syncManager: SyncManagerBase

    @Inject
    lateinit var localReadingPlansApi: LocalReadingPlansApiV4Client

    @Inject
    lateinit var visualFilterManager: VisualFilterManager

    @Inject
    lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    /**
     * Set in onViewCreated; reading it before the first view creation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: HorizontalScrollWebView
    /**
     * Invisible view whose y position is moved so the native popup menu opens at the point the
     * page asks for.
     */
    private lateinit var menuAnchor: View
    private lateinit var logosInterop: LogosInterop
    /**
     * The state object mirrored to the page, serialized with Moshi on each mutate. Methods that
     * can run before setupLogosInterop check ::hostManagedState.isInitialized first.
     */
    private lateinit var hostManagedState: HostManagedState<ReadingPlanManagerStateDto>

    /**
     * Stays true for the fragment instance across view recreation, so only the first view created
     * with no saved state adds a history entry.
     */
    private var hasCreatedView = false
    /**
     * Latest navigation arguments not yet turned into a request; a newer call overwrites an
     * unconsumed one.
     */
    private var pendingNavigationTarget: ReadingPlanManagerPanelArguments? = null
    /**
     * Last navigation request built. It is kept after sending, so every host state rebuilt by
     * createHostState carries it again.
     */
    private var pendingRequest: ReadingPlanManagerNavigationRequestDto? = null
    /**
     * Unsubscribed on every onPause.
     */
    private val subscriptions = mutableListOf<Subscription>()

    /**
     * Starts null and receives the web view in onViewCreated.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    override val dragShadowView: View?
        get() = view

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.reading_plan_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel has its own collapsible toolbar, so the parent's reading action bar is hidden.
        parent.readingActionBar.visibility = View.GONE

        val toolbar = view.findViewById<CollapsibleToolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.reading_plan_manager)
        toolbar.enableBackForwardNavigation(
            parent.worksheetSectionId,
            AppFeature.READING_PLANS.telemetryName)

        webView = view.findViewById(R.id.web_view)
        menuAnchor = view.findViewById(R.id.menu_anchor)
        workspaceManager.closeKeyboardPanel(parent.worksheetSectionId)
        view.keepAboveKeyboard(workspaceManager, parent.worksheetSectionId, { 0 }, { webView.hasFocus() })
        // emit is a suspend call, so it runs in the view lifecycle scope and is cancelled with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(webView)
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.mediaPlaybackRequiresUserGesture = false

        webView.webChromeClient = ComponentWebChromeClient()
        webView.stripSystemBarInsetsForSafeArea()

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Shows the web view each time a page finishes loading.
                webView.isVisible = true
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Every resource request goes through the URL scheme interceptor; a null result
                // lets the WebView load the resource itself.
                return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true tells the WebView to drop the load, which happens here when the
                // request or its URL is null.
                val uri = request?.url ?: return true

                // Allow webcomponent to load from app assets
                if (uri.scheme == "file")
                    return false

                // Links that convert to a Logos URI are parsed. Reading-feature results are routed
                // with their own arguments, commands are executed, and any other result is routed
                // as plain reading-feature arguments. Links that do not convert go to the external
                // browser, or are ignored when the fragment has no context.
                val logos4Uri = CommonUrlUtility.convertToLogosUri(uri)
                if (logos4Uri != null) {
                    when (val parseResult = logos4UriParser.parseLogos4Uri(logos4Uri, null)) {
                        is Logos4ParseResult.ReadingFeature -> {
                            workspaceManager.route(parseResult.args)
                        }
                        is Logos4ParseResult.Command -> parseResult.command.execute()
                        else -> workspaceManager.route(ReadingFeatureArguments(logos4Uri))
                    }
                } else {
                    context?.let {
                        CommonUrlUtility.handleUri(
                                uri,
                                it,
                                EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER))
                    }
                }
                // Only file: URLs reach the WebView's own navigation; every other link is handled
                // natively.
                return true
            }
        }

        // Gives the web view the theme's primary background colour.
        webView.setBackgroundColor(ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.backgroundColorPrimary))

        // Order matters. The pending target must become pendingRequest before setupLogosInterop
        // builds the initial host state, so arguments that arrived before the view existed reach
        // the page. The handlers must be registered before the page loads and asks for
        // initialization data.
        consumePendingNavigationTarget()
        setupLogosInterop()
        loadWebComponent()

        // For example, a first creation with a null bundle adds a history entry, while a restore
        // or a return to the same instance does not.
        val shouldPreventHistoryEntry = (savedInstanceState != null) || hasCreatedView
        hasCreatedView = true
        updateHistory(if (shouldPreventHistoryEntry) HistoryOptions.EXCLUDE else HistoryOptions.INCLUDE)

        // Removed again in onDestroyView, so a view that has been destroyed gets no zoom updates.
        settingsModel.addOnSettingChanged(onSettingChanged)

        // Collects only the latest change while the view is at least STARTED; each change rebuilds
        // the host state and raises documentChangedCount.
        documentSyncChangeNotifier.documentsChangedFlow.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            refreshForDocumentChanges()
        }
    }

    override fun onPause() {
        super.onPause()
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        // The listener is removed before the state is destroyed, so a setting change cannot mutate
        // destroyed state.
        settingsModel.removeOnSettingChanged(onSettingChanged)
        hostManagedState.destroy()
        logosInterop.destroy()
        super.onDestroyView()
    }

    private fun setupLogosInterop() {
        // A new bridge is created for each view, bound to the current web view.
        logosInterop = LogosInterop(webView)
        commonInteropFactory.create(logosInterop)

        // The initial state includes pendingRequest as set by consumePendingNavigationTarget just
        // before this call.
        val hostState = createHostState()
        hostManagedState = HostManagedState(
            logosInterop,
            hostState,
            serialize = { stateObj ->
                moshi.adapter(ReadingPlanManagerStateDto::class.java).toJson(stateObj)
            }
        )

        // Replies with the common initialization data plus a copy of the current host state,
        // serialized as InteropInitializationDataDto<ReadingPlanManagerStateDto>. A body that does
        // not parse gives a failure result. A failure from getCommonInitializationDataDto passes
        // through map unchanged.
        logosInterop.addRequestHandler("logos.common-component-interop.getInitializationData") { request ->
            val requestDto = parseJson<GetInitializationDataComponentInteropRequestDto>(request)
            requestDto?.let {
                CommonLogosInterop.getCommonInitializationDataDto(
                    it.availableLocales,
                    settingsModel.colorScheme
                )
                    .map { commonInitializationData ->
                        moshi.adapter<InteropInitializationDataDto<ReadingPlanManagerStateDto>>(
                            Types.newParameterizedType(
                                InteropInitializationDataDto::class.java,
                                ReadingPlanManagerStateDto::class.java
                            )
                        ).toJson(
                            InteropInitializationDataDto(
                                commonInitializationData,
                                hostManagedState.copy
                            )
                        )
                    }
            } ?: Result.failure(IllegalArgumentException("Invalid initialization data request"))
        }

        // The local reading plans API is wrapped in a tracking client tagged with this panel's
        // context, and all its bindings are registered under this name prefix.
        logosInterop.addRequestHandlers(
            "logos.reading-plan-manager.reading-plans-api",
            ReadingPlansApiInteropBindings.create(
                TrackingReadingPlansApiClient(
                    localReadingPlansApi,
                    DocumentCreated.Context.READING_PLAN_MANAGER_PANEL
                ),
                moshi
            ).asRequestHandlers()
        )

        // These two requests only need to parse; after that the reply is always an empty value.
        logosInterop.addRequestHandler("logos.reading-plan-manager.host-api.UpdateContentZoomAsync") { request ->
            val requestDto = parseJson<UpdateContentZoomRequestDto>(request)

            requestDto?.let {
                Result.success("""{"value":{}}""")
            } ?: Result.failure(IllegalArgumentException("Invalid request for logos.reading-plan-manager.host-api.UpdateContentZoomAsync"))
        }

        logosInterop.addRequestHandler("logos.reading-plan-manager.host-api.ExecutePanelActionAsync") { request ->
            val requestDto = parseJson<ExecutePanelActionRequestDto>(request)

            requestDto?.let {
                Result.success("""{"value":{}}""")
            } ?: Result.failure(IllegalArgumentException("Invalid request for logos.reading-plan-manager.host-api.ExecutePanelActionAsync"))
        }

        // The request content is not read; parsing only decides between success and failure.
        registerEmptyHostRequestHandler<CreateNewPlanRequestDto>("logos.reading-plan-manager.host-api.CreateNewPlanAsync") {
            createReadingPlan()
        }

        registerEmptyHostRequestHandler<ShareReadingPlanRequestDto>("logos.reading-plan-manager.host-api.ShareReadingPlanAsync") { request ->
            shareReadingPlan(request.documentId)
        }

        registerEmptyHostRequestHandler<OpenNativePanelMenuRequestDto>("logos.reading-plan-manager.host-api.OpenNativePanelMenuAsync") { request ->
            openNativePanelMenu(request)
        }

        registerEmptyHostRequestHandler<OpenReadingPlanWizardRequestDto>("logos.reading-plan-manager.host-api.OpenReadingPlanWizardAsync") { request ->
            openReadingPlanWizard(request.templateId)
        }

        // A suspend handler, so the reply is sent only after the details have been opened,
        // including any sync retries.
        registerEmptyHostRequestHandler<OpenReadingPlanDetailsRequestDto>("logos.reading-plan-manager.host-api.OpenReadingPlanDetailsAsync") { request ->
            openReadingPlanDetails(request.documentId, parent?.worksheetSectionId)
        }

        registerEmptyHostRequestHandler<OpenReadingPlanReadingRequestDto>("logos.reading-plan-manager.host-api.OpenReadingPlanReadingAsync") { request ->
            openReadingPlanReading(request.documentId)
        }
    }

    // Returns null when the JSON is missing or cannot be converted.
    private inline fun <reified T : Any> parseJson(json: String?): T? {
        if (json == null)
            return null

        return try {
            moshi.adapter(T::class.java).fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    }

    // Registers a host API handler that answers with an empty value once the request has been parsed.
    private inline fun <reified T : Any> registerEmptyHostRequestHandler(
        name: String,
        crossinline handler: suspend (T) -> Unit
    ) {
        // The reply waits for the handler to finish. An exception thrown by the handler is not
        // caught here.
        logosInterop.addRequestHandler(name) { request ->
            val requestDto = parseJson<T>(request)

            requestDto?.let {
                handler(it)
                Result.success("""{"value":{}}""")
            } ?: Result.failure(IllegalArgumentException("Invalid request for $name"))
        }
    }

    /**
     * Always stores the arguments. If there is no view or host state yet, it stops there and
     * onViewCreated consumes them later. Otherwise the request is built, pushed to the page, and
     * recorded in history using the caller's options, with INCLUDE as the default.
     */
    fun makePendingRequest(request: ReadingPlanManagerPanelArguments) {
        pendingNavigationTarget = request

        if (view == null || !::hostManagedState.isInitialized)
            return

        consumePendingNavigationTarget()
        hostManagedState.mutate {
            it.copy(navigationRequest = pendingRequest)
        }

        val historyOptions = request.panelNavigationArguments?.historyOptions ?: HistoryOptions.INCLUDE
        updateHistory(historyOptions)
    }

    private fun consumePendingNavigationTarget() {
        // Clears the field and the section settings even when the target has no tab, so it is
        // consumed exactly once.
        val navigationTarget = pendingNavigationTarget ?: return

        pendingNavigationTarget = null
        clearNavigationTargetFromSectionSettings()

        val tab = navigationTarget.tab ?: return
        // Request ids count up from the last request: with no earlier request the id is 1, and
        // after id 3 comes 4. This keeps two requests for the same tab distinct.
        val nextRequestId = (pendingRequest?.requestId ?: 0) + 1
        pendingRequest = ReadingPlanManagerNavigationRequestDto(
            requestId = nextRequestId,
            tab = tab.value,
            yoursView = if (tab == ReadingPlanManagerNavigationTab.YOURS)
                navigationTarget.yoursView?.value
            else
                null
        )
    }

    private fun clearNavigationTargetFromSectionSettings() {
        // Returns quietly when the section id, the section or its settings are missing. It writes
        // only when removing the target actually changed the settings.
        val sectionId = parent.worksheetSectionId ?: return
        val section = workspaceManager.getWorksheetSectionForId(sectionId) ?: return
        val settings = section.settings ?: return
        val updatedSettings = ReadingPlanManagerPanelArguments.withoutNavigationTarget(settings)
        if (updatedSettings != settings)
            workspaceManager.updateWorksheetSectionSettings(sectionId, updatedSettings)
    }

    /**
     * Builds the complete state from scratch, checking connectivity at call time. Six actions are
     * always offered, and four more are added when online, giving 10 in total.
     */
    private fun createHostState(documentChangedCount: Int = 0): ReadingPlanManagerStateDto {
        val isOnline = ConnectivityUtility.isConnectedAndInternet()
        val supportedActions = buildList {
            add("generateReadingPlanManager")
            add("startOverReadingPlan")
            add("duplicateReadingPlan")
            add("archiveReadingPlan")
            add("unarchiveReadingPlan")
            add("deleteReadingPlan")
            if (isOnline) {
                add("joinGroupReadingPlan")
                add("startGroupTemplatePlan")
                add("ignoreRecommendedGroupReadingPlans")
                add("disconnectCollaboratedReadingPlan")
            }
        }

        return ReadingPlanManagerStateDto(
            panelActions = emptyList(),
            supportedActions = listOf(
                SupportedReadingPlanActionDto(kind = "createNewPlan"),
                SupportedReadingPlanActionDto(kind = "openReadingPlanReading"),
                SupportedReadingPlanActionDto(kind = "openReadingPlanDetails"),
                SupportedReadingPlanActionDto(kind = "shareReadingPlan"),
            ),
            apiActions = supportedActions,
            contentZoom = (100 * WebViewUtility.contentScaleFactor).toInt(),
            contentZoomOptions = emptyList(),
            isOffline = !isOnline,
            documentChangedCount = documentChangedCount,
            navigationRequest = pendingRequest
        )
    }

    internal fun createReadingPlan(templateId: String? = null) {
        // The section id is captured before the wizard runs, so the created plan's details open in
        // the section that was current when the wizard started.
        val sectionId = parent?.worksheetSectionId

        CreateReadingPlanWizardAppCommand(
            screenNavigator = screenNavigator,
            analyticsContext = ReadingPlanLaunchedCreationWizard.Context.READING_PLAN_MANAGER_PANEL,
            onReadingPlanCreated = { planId, title ->
                ReadingPlanNavigation.openReadingPlanDetails(
                    readingPlanId = planId,
                    readingPlanTitle = title,
                    workspaceManager = workspaceManager,
                    targetWorksheetSectionId = sectionId
                )
            },
            templateId = templateId
        ).execute()
    }

    internal fun shareReadingPlan(documentId: String) {
        // Sharing needs a connection; without one a short toast is shown and no dialog opens.
        if (!ConnectivityUtility.isConnectedAndInternet()) {
            Toast.makeText(requireContext(), R.string.feature_requires_connection, Toast.LENGTH_SHORT).show()
            return
        }

        ReadingPlanShareDialogFragment.newInstance(
            readingPlanId = documentIdWithPrefix(documentId),
            documentCreatedContext = DocumentCreated.Context.READING_PLAN_MANAGER_PANEL
        ).showOrWarn(parentFragmentManager, "ReadingPlanShare")
    }

    internal fun openReadingPlanWizard(templateId: String?) {
        createReadingPlan(templateId)
    }

    /**
     * Waits for sync when the plan is not stored locally yet. Navigation then goes ahead whether
     * or not the plan was found, with a blank title if it could not be read.
     */
    internal suspend fun openReadingPlanDetails(documentId: String, worksheetSectionId: String?) {
        val readingPlanId = documentIdWithPrefix(documentId)
        ensureReadingPlanSynced(readingPlanId)
        val title = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()?.title ?: ""
        ReadingPlanNavigation.openReadingPlanDetails(
            readingPlanId = readingPlanId,
            readingPlanTitle = title,
            workspaceManager = workspaceManager,
            targetWorksheetSectionId = worksheetSectionId
        )
    }

    /**
     * Opens the first reading of the plan's current session. If the plan, the session or any
     * reading is missing, or if opening it fails, the plan details open instead. A successful open
     * is recorded as a started session with the reading's resource id.
     */
    internal suspend fun openReadingPlanReading(documentId: String) {
        val worksheetSectionId = parent?.worksheetSectionId
        val readingPlanId = documentIdWithPrefix(documentId)

        // Fall back to the plan details when there is no current reading to open.
        val readingPlan = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
        val reading = readingPlan?.currentSession?.readings?.firstOrNull()
        if (reading == null) {
            openReadingPlanDetails(documentId, worksheetSectionId)
            return
        }

        val didOpenReading = ReadingPlanNavigation.openReading(
            reading = reading,
            readingPlanId = readingPlanId,
            keyValueStore = keyValueStore,
            readingPlanUserVisualFilter = visualFilterManager.readingPlanUserVisualFilter,
            workspaceManager = workspaceManager,
            openLocation = OpenLocation.PREFER_CURRENT,
            preferKeyLinkFallbackForBibleReference = true,
            targetWorksheetSectionId = worksheetSectionId
        )

        if (didOpenReading) {
            ampli.readingPlanSessionStarted(
                context = ReadingPlanSessionStarted.Context.READING_PLAN_MANAGER_PANEL,
                documentId = readingPlanId,
                resourceId = reading.resourceId)
        } else
            openReadingPlanDetails(documentId, worksheetSectionId)
    }

    /**
     * Makes at most 10 sync attempts and checks for the plan after each one. It stops early when
     * the plan appears, when a sync returns false or throws (runCatching turns that into false),
     * or after the last attempt. It waits 1 s between attempts, so at worst there are 10 syncs and
     * 9 waits. repeat is inline, so return leaves this whole function.
     */
    private suspend fun ensureReadingPlanSynced(documentId: String) {
        if (readingPlansRepository.getReadingPlan(documentId).getOrNull() != null)
            return

        val maxAttempts = 10
        repeat(maxAttempts) { attempt ->
            val synced = runCatching {
                syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem"))
            }.getOrDefault(false)

            if (readingPlansRepository.getReadingPlan(documentId).getOrNull() != null)
                return

            if (!synced || attempt == maxAttempts - 1)
                return

            delay(1000)
        }
    }

    internal fun openNativePanelMenu(request: OpenNativePanelMenuRequestDto) {
        // Converts the page's menu bottom from CSS pixels to device pixels and offsets it by the
        // web view's top. For example, bottom 40 at density 2.5 with the web view at top 56 puts
        // the anchor at y 156.
        val dy = (request.menuPosition.bottom * resources.displayMetrics.density).toInt() + webView.top
        menuAnchor.y = dy.toFloat()
        val popup = PopupMenu(requireContext(), menuAnchor, Gravity.END)
        popup.inflate(R.menu.reading_plan_manager_menu)
        popup.setForceShowIcon(true)
        // Only the change_resource icon gets the theme tint, blended with MODULATE.
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor),
            BlendModeCompat.MODULATE
        )
        popup.menu.findItem(R.id.change_resource).icon?.colorFilter = colorFilter
        // Change-resource and close-tile are hidden in normal mode; split-tile is shown only when
        // the workspace allows splitting this section.
        popup.menu.findItem(R.id.change_resource).isVisible = !workspaceManager.isNormalMode()
        popup.menu.findItem(R.id.split_tile).isVisible =
            workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
        popup.menu.findItem(R.id.close_tile).isVisible = !workspaceManager.isNormalMode()
        popup.setOnMenuItemClickListener(menuItemListener)
        popup.show()
    }

    /**
     * Returns true for every item, so each click counts as handled, including ids with no branch.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.reading_plan_manager_view_settings -> {
                screenNavigator.navigate(
                    SettingsScreen(
                        SettingsArgs(
                            settingsToDisplay = SettingsToDisplay(
                                true,
                                true
                            )
                        )
                    )
                )
            }

            R.id.reading_plan_manager_open_trash -> {
                // Opens the page in whatever activity handles ACTION_VIEW for the URI.
                val installer = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/view-trash"))
                this.requireContext().startActivity(installer)
            }

            R.id.reading_plan_manager_manage_groups -> {
                val installer = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/manage-groups"))
                this.requireContext().startActivity(installer)
            }

            R.id.change_resource -> {
                workspaceManager.changeResource(parent.worksheetSectionId)
            }
            R.id.split_tile -> {
                workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            }
            R.id.close_tile -> {
                workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            }
        }
        true
    }

    private fun updateHistory(historyOptions: HistoryOptions) {
        // Each entry is titled with the panel name, tied to this section, and set not to link
        // panes; the options only decide whether it enters the history list.
        val historyItem = ReadingPlanManagerPanelHistoryItem(
            historyTitle = getString(R.string.reading_plan_manager),
            worksheetSectionId = parent.worksheetSectionId,
            navigationSource = NavigationSource.OTHER
        )

        val panelNavigationArguments = ReadingPanelNavigationArguments(
            historyItem.navigationSource,
            PaneLinkOptions.DO_NOT_LINK,
            historyOptions
        )

        historyManager.submitHistoryAndBackHistory(
            historyRepository,
            historyItem,
            panelNavigationArguments,
            successfulNavigation = true
        )
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView. Only the
     * SCALING_FACTOR_2 key changes the zoom.
     */
    private val onSettingChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { key ->
        when (key) {
            ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 -> updateContentZoom()
            else -> {}
        }
    }

    /**
     * Rebuilds the whole state and raises the change count, so connectivity and pendingRequest are
     * read again. For example, a count of 2 becomes 3.
     */
    internal fun refreshForDocumentChanges() {
        if (!::hostManagedState.isInitialized)
            return

        hostManagedState.mutate {
            createHostState(it.documentChangedCount + 1)
        }
    }

    private fun updateContentZoom() {
        if (!::hostManagedState.isInitialized)
            return

        // Changes only contentZoom, using the same percentage rounding as createHostState.
        hostManagedState.mutate {
            it.copy(contentZoom = (100 * WebViewUtility.contentScaleFactor).toInt())
        }
    }

    private fun loadWebComponent() {
        // The page is bundled in the app's assets.
        webView.loadUrl("file:///android_asset/webcomponents/readingplanmanager/android.html")
    }

    /**
     * Adds the prefix only once: "abc" becomes "Document:ReadingPlan:abc", while an ID that
     * already has the prefix is returned unchanged.
     */
    private fun documentIdWithPrefix(documentId: String): String {
        return if (documentId.startsWith(DOCUMENT_PREFIX_READING_PLAN))
            documentId
        else
            "$DOCUMENT_PREFIX_READING_PLAN$documentId"
    }

    companion object {
        private const val DOCUMENT_PREFIX_READING_PLAN = "Document:ReadingPlan:"
    }

    /**
     * Identifies this panel to the workspace as the reading plan manager.
     */
    override fun getReadingPanelKind(): ReadingPanelKind = ReadingPanelKind.READING_PLAN_MANAGER
}
