/*
 * Hosts a bundled HTML sermon-scheduling web component in a WebView and acts as the native side of
 * its message bridge. After the view is built, setupLogosInterop registers event and request
 * handlers on a LogosInterop over the WebView. Each request handler decodes its JSON payload with
 * Moshi, delegates to SermonManagerPanelViewModel, and returns either the encoded reply or a
 * failure carrying an interop error value. Content zoom is pushed to the component only after it
 * reports it has loaded, then again on resume and when the scaling setting changes. Navigation
 * arguments that arrive before the view exists wait in pendingRequest until onViewCreated records
 * them in history.
 */
package com.solvolio.commonlogos.sermonmanager.view

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.commonlogos.reading.ReadingPanelFragment
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.sermonmanager.models.GetInitializationDataRequest
import com.solvolio.commonlogos.sermonmanager.models.GetInitializationDataResponse
import com.solvolio.commonlogos.sermonmanager.models.SermonManagerInteropError
import com.solvolio.commonlogos.sermons.models.AutoCompleteRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteResponse
import com.solvolio.commonlogos.sermons.models.SermonEditorInteropError
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.TemplateBlocksResponse
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetChurchGroupsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCurrentUserResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetUserPreferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetUserPreferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.OpenSermonEditorDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetUserPreferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsResponseDto
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.dragdrop.DragTarget
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Reading panel for the sermon manager; as a DragTarget it offers the WebView as the drag touch
 * target and the whole fragment view as the drag shadow.
 */
@AndroidEntryPoint
class SermonManagerPanelFragment :
    Hilt_SermonManagerPanelFragment(),
    DragTarget {

    /**
     * Used only by the view-settings menu item to open the settings screen.
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    /**
     * Every resource request the WebView makes is passed to this interceptor first.
     */
    @Inject
    lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor

    /**
     * Decodes every incoming interop payload and encodes every reply, including the content-zoom
     * value.
     */
    @Inject
    lateinit var moshi: Moshi

    /**
     * Its create call receives the bridge built in setupLogosInterop; the created object is not
     * kept in a field here.
     */
    @Inject
    lateinit var commonInteropFactory: CommonInterop.Factory

    @Inject
    lateinit var historyManager: IHistoryManager

    @Inject
    lateinit var historyRepository: HistoryRepository

    /**
     * Checked before tag suggestions, autocomplete and duplication, which all show an alert when
     * there is no connection.
     */
    @Inject
    lateinit var network: Network

    /**
     * Its documentsChangedFlow drives the onDocumentChanged event sent to the component.
     */
    @Inject
    lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier

    internal val viewModel: SermonManagerPanelViewModel by viewModels()
    /**
     * Read once when the fragment is constructed and may be null; in that case
     * openSermonEditorDocuments passes null document info to generateDocumentParameters.
     */
    private var documentManager: DocumentManagerBase? = CommonLogosServices.getDocumentManager()

    /**
     * Null until setupLogosInterop runs in onViewCreated; because every use goes through ?., zoom
     * requests and document-change events sent before then are silently dropped.
     */
    internal var logosInterop: LogosInterop? = null
    /**
     * Gates setContentZoom; it becomes true when the component sends onComponentLoaded.
     */
    internal var isComponentLoaded = false
    /**
     * Holds the latest arguments from makePendingRequest until a view exists; a second call before
     * then overwrites the first.
     */
    private var pendingRequest: SermonManagerPanelArguments? = null
    /**
     * Emptied with unsubscribeAll on every onPause.
     */
    private val subscriptions = mutableListOf<Subscription>()
    /**
     * Assigned in onViewCreated; the WebViewClient callbacks and the bridge both reference it, so
     * neither may run before that assignment.
     */
    private lateinit var webView: HorizontalScrollWebView
    /**
     * Anchor view that positions the kebab popup menu.
     */
    private lateinit var menuAnchor: View

    override fun getReadingPanelKind() = ReadingPanelKind.SERMON_MANAGER

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.sermon_manager, container, false)

    /**
     * The order of steps matters here. webView must be assigned before setupLogosInterop builds
     * the bridge over it, and processPendingRequest only proceeds now that view is non-null. The
     * webViewClient and onDigitalLibrarySettingChanged properties are declared further down but
     * are initialized at construction, so they are already non-null here.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent's reading action bar is hidden because this panel supplies its own
        // CollapsibleToolbar.
        getParent().readingActionBar.visibility = View.GONE
        val collapsibleToolbar = view.findViewById<CollapsibleToolbar>(R.id.toolbar).apply {
            title = getString(R.string.sermon_manager)
            // Back and forward navigation are tied to this worksheet section, with the feature's
            // telemetry name.
            enableBackForwardNavigation(
                this@SermonManagerPanelFragment.getParent().worksheetSectionId,
                AppFeature.SERMON_MANAGER.telemetryName
            )
        }
        webView = view.findViewById(R.id.web_view)
        menuAnchor = view.findViewById(R.id.menu_anchor)

        workspaceManager.closeKeyboardPanel(getParent().worksheetSectionId)
        // The bottom offset lambda always returns 0, and the keep-above-keyboard behaviour applies
        // only while the WebView has focus.
        view.keepAboveKeyboard(workspaceManager, getParent().worksheetSectionId, { 0 }, { webView.hasFocus() })
        // dragTouchTarget starts as null, so collectors see null until this emit runs on the view
        // lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(webView)
        }
        webView.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.backgroundColorPrimary
            )
        )

        // JavaScript must be on for the component and the bridge to run; media is also allowed to
        // play without a user gesture.
        webView.settings.javaScriptEnabled = true
        webView.settings.setMediaPlaybackRequiresUserGesture(false)
        webView.webViewClient = webViewClient
        webView.webChromeClient = ComponentWebChromeClient()

        webView.stripSystemBarInsetsForSafeArea()

        // The component is loaded from app assets through a file URL, which is the only scheme
        // shouldOverrideUrlLoading lets through.
        val htmlPath = "file:///android_asset/webcomponents/sermonscheduler/android.html"
        webView.loadUrl(htmlPath)

        // The bridge handlers are registered right after loadUrl is issued; the load itself
        // completes asynchronously.
        setupLogosInterop()
        processPendingRequest()

        TrackerUtility.sendView("/sermonManager")

        // Registered on every view creation and removed in onDestroyView, so each view holds
        // exactly one registration.
        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)

        // Collected only while the view lifecycle is at least STARTED; each emission sends
        // onDocumentChanged to the component with a null payload.
        documentSyncChangeNotifier.documentsChangedFlow.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            logosInterop?.sendEvent(
                "logos.common-component-interop.onDocumentChanged",
                null
            )
        }
    }

    /**
     * Re-sends the zoom level whenever the panel resumes; this does nothing until the component
     * has reported loaded.
     */
    override fun onResume() {
        super.onResume()
        setContentZoom()
    }

    override fun onPause() {
        super.onPause()
        subscriptions.unsubscribeAll()
    }

    /**
     * Balances the addOnSettingChanged call in onViewCreated so the listener does not outlive the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    /**
     * Stores [request] and records it in history once the view exists.
     */
    fun makePendingRequest(request: SermonManagerPanelArguments) {
        // If no view exists yet, processPendingRequest returns at once and the request stays
        // stored until onViewCreated calls processPendingRequest again.
        pendingRequest = request
        processPendingRequest()
    }

    /**
     * Without a view there is no parent section or string context to build a history item from, so
     * the request is left pending.
     */
    private fun processPendingRequest() {
        if (view == null) return
        updateHistory()
    }

    /**
     * Clears pendingRequest before submitting, so each request is recorded only once. When nothing
     * is pending, a default SermonManagerPanelArguments is used, which means every onViewCreated
     * submits an entry. If panelNavigationArguments is null, the entry uses source OTHER,
     * LINK_ON_NAVIGATED and HistoryOptions.INCLUDE.
     */
    private fun updateHistory() {
        val request = pendingRequest ?: SermonManagerPanelArguments()
        pendingRequest = null
        val navigationArguments = request.panelNavigationArguments ?: ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            HistoryOptions.INCLUDE,
        )

        // The history item records the panel title, this worksheet section and the navigation
        // source taken from the chosen arguments.
        historyManager.submitHistoryAndBackHistory(
            historyRepository,
            SermonManagerPanelHistoryItem(
                getString(R.string.sermon_manager),
                getParent().worksheetSectionId,
                navigationArguments.navigationSource
            ),
            navigationArguments,
            true,
        )
    }

    /**
     * Exposed as a StateFlow so drag handling can react when the WebView becomes available after
     * view creation.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    /**
     * Tracks the current fragment view, so it is null before onCreateView and after the view is
     * destroyed.
     */
    override val dragShadowView: View?
        get() = view

    /**
     * Ignores every setting except SCALING_FACTOR_2, which re-sends the zoom to the component.
     */
    private val onDigitalLibrarySettingChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged {
        if (ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 == it) {
            setContentZoom()
        }
    }

    /**
     * Returns true for every item, including ids not listed below, so each click is reported as
     * handled.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item: MenuItem ->
        when (item.itemId) {
            R.id.change_resource ->
                workspaceManager.changeResource(parent.worksheetSectionId)
            R.id.sermon_split_tile ->
                workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            R.id.sermon_close_tile ->
                workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            // Opens the settings screen with both SettingsToDisplay flags set to true.
            R.id.sermon_view_settings -> {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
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

    /**
     * Invoked from the onKebabClick bridge event through the view lifecycle scope. Split is
     * offered only when the workspace allows splitting this section, and close and change-resource
     * are hidden in normal mode.
     */
    internal fun openKebabMenu() {
        val popup = PopupMenu(requireContext(), menuAnchor).apply {
            inflate(R.menu.sermon_manager_menu)
            gravity = Gravity.END
            @Suppress("DEPRECATION")
            setForceShowIcon(true)
            show()
        }

        popup.menu.findItem(R.id.sermon_split_tile).isVisible =
            workspaceManager.canSplitWorksheetTile(getParent().worksheetSectionId)
        popup.menu.findItem(R.id.sermon_close_tile).isVisible =
            !workspaceManager.isNormalMode()
        popup.menu.findItem(R.id.change_resource).isVisible =
            !workspaceManager.isNormalMode()

        popup.setOnMenuItemClickListener(menuItemListener)
    }

    /**
     * A single-button dialog built from context; used when a feature needs a network connection
     * that is missing.
     */
    private fun showAlert(@StringRes title: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
            .setPositiveButton(R.string.ok, null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Logs page loads, routes resource requests through the interceptor and keeps non-file
     * navigation out of the WebView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "onPageFinished: $url")
            // The WebView is made visible when a page finishes loading.
            webView.visibility = View.VISIBLE
        }

        // A null return lets the WebView load the resource itself; a non-null response is served
        // in place of the network load.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? =
            logosUrlSchemeInterceptor.shouldInterceptRequest(request)

        // Only file-scheme URLs load inside the WebView. Any other URL is cancelled here, routed
        // to the workspace when it converts to a Logos URI, and otherwise handed to handleUri with
        // the external-browser option. A null request is cancelled as well.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d(TAG, "shouldOverrideUrlLoading")
            request?.url?.let { uri ->
                if (uri.scheme == "file") return false
                // Returning true below tells the WebView not to load the URL itself, whichever
                // branch handled it.
                val logosUri = CommonUrlUtility.convertToLogosUri(uri)
                if (logosUri != null) {
                    workspaceManager.route(ReadingFeatureArguments(logosUri))
                } else {
                    CommonUrlUtility.handleUri(uri, requireContext(), EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER))
                }
            }
            return true
        }
    }

    /**
     * Builds a new LogosInterop over the current webView and registers every handler on it; it is
     * called once per onViewCreated. Event handlers return nothing. Request handlers return a
     * Result whose success value is the JSON reply, or null for requests left unanswered, and
     * whose failure message is an interop error value. Handlers that touch UI hop onto
     * viewLifecycleOwner.lifecycleScope, which runs on the main thread.
     */
    private fun setupLogosInterop() {
        logosInterop = LogosInterop(webView)
        commonInteropFactory.create(logosInterop!!)

        // The first point at which the zoom can be sent, since setContentZoom skips its work until
        // this flag is set.
        logosInterop?.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            viewLifecycleOwner.lifecycleScope.launch {
                isComponentLoaded = true
                setContentZoom()
            }
        }

        logosInterop?.addEventHandler("logos.sermonScheduler.onKebabClick") {
            Log.i(TAG, "Received event logos.sermonScheduler.onKebabClick")
            viewLifecycleOwner.lifecycleScope.launch {
                openKebabMenu()
            }
        }

        // The payload is decoded into OpenSermonEditorDocumentsRequestDto; a null payload or a
        // failed decode is logged and the event is dropped. Only a list with exactly one document
        // is opened; an empty list or several documents are logged and ignored.
        logosInterop?.addEventHandler("logos.sermonScheduler.openSermonEditorDocuments") {
            Log.i(TAG, "Received event logos.sermonScheduler.openSermonEditorDocuments")
            val input = it?.let {
                moshi.decodeOb<OpenSermonEditorDocumentsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.openSermonEditorDocuments cannot read input: $it")
                return@addEventHandler
            }
            if (input.documents.size == 1) {
                // The component's GUID is mapped to a document id by the view model, and the
                // resulting document parameters string opens a new worksheet section.
                val documentId = viewModel.guidToDocumentId(input.documents[0].id)
                val documentInfo = documentManager?.getDocumentInfo(documentId)
                val params = ReadingPaneUtility.generateDocumentParameters(documentInfo).toString()
                workspaceManager.openWorksheetSection(params)
            } else {
                Log.e(TAG, "logos.sermonScheduler.openSermonEditorDocuments incorrectly passed more than one document(s): $it")
            }
        }

        // Sent as an event rather than a request, so the component receives no confirmation; an
        // unreadable payload is logged and dropped.
        logosInterop?.addEventHandler("logos.sermonScheduler.setUserPreferences") {
            Log.i(TAG, "Received event logos.sermonScheduler.setUserPreferences")
            val input = it?.let {
                moshi.decodeOb<SetUserPreferencesRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.setUserPreferences cannot read input: $it")
                return@addEventHandler
            }

            viewModel.setUserPreferences(input)
        }

        // A failure returned by the view model passes through unchanged rather than being mapped
        // to an interop error. On success, the reply is wrapped in InteropInitializationDataDto.
        // The generic type has to be built with Types.newParameterizedType, because Moshi cannot
        // recover the type argument from the erased class.
        logosInterop?.addRequestHandler("logos.common-component-interop.getInitializationData") {
            Log.i(TAG, "Requested logos.common-component-interop.getInitializationData for sermon manager")
            val input = it?.let {
                moshi.decodeOb<GetInitializationDataRequest>(it)
            } ?: run {
                Log.e(TAG, "logos.common-component-interop.getInitializationData for sermon manager failed to encode response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }

            viewModel.getInitializationData(input).mapCatching {
                val wrapperType = Types.newParameterizedType(
                    InteropInitializationDataDto::class.java,
                    GetInitializationDataResponse::class.java
                )
                // mapCatching is inline, so this return@addRequestHandler leaves the whole handler
                // with ENCODE_DATA instead of producing a mapped value.
                val wrapperJson = moshi.encode<InteropInitializationDataDto<GetInitializationDataResponse>>(it, wrapperType)
                    ?: run {
                        Log.e(TAG, "logos.common-component-interop.getInitializationData for sermon failed to encode response")
                        return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
                    }
                wrapperJson
            }
        }

        // A view-model failure is reduced to RESPONSE_FAILURE and its exception is only logged; a
        // reply that fails to encode gives ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getSermonDocuments") {
            Log.i(TAG, "Requested logos.sermonScheduler.getSermonDocuments for sermon manager")
            val request = it?.let {
                moshi.decodeOb<GetSermonDocumentsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getSermonDocuments cannot read input: $it")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            val result = viewModel.getSermonDocuments(request)
            if (result.isFailure) {
                Log.e(TAG, "logos.sermonScheduler.getSermonDocuments failed to get sermon documents: ${result.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.RESPONSE_FAILURE.value))
            }
            val documents = result.getOrThrow()
            Log.i(TAG, "logos.sermonScheduler.getSermonDocuments returning ${documents.sermons.size} sermons")
            val response = moshi.encode<GetSermonDocumentsResponseDto>(documents) ?: run {
                Log.e(TAG, "logos.sermonScheduler.getSermonDocuments couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Result.success(response)
        }

        // The raw payload string is handed to the view model without decoding; a null result or a
        // failed encode both return ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getTemplateBlocks") {
            Log.i(TAG, "Requested logos.sermonScheduler.getTemplateBlocks for sermon manager")
            val request = it ?: run {
                Log.e(TAG, "logos.sermonScheduler.getTemplateBlocks cannot read input")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            val templateBlocks = viewModel.getTemplateBlocks(request)
            val response = templateBlocks?.let {
                moshi.encode<TemplateBlocksResponse>(it)
            }
            if (templateBlocks == null || response == null) {
                Log.e(TAG, "Failed to get sermon template blocks")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.getTemplateBlocks returning ${templateBlocks.blocks.size} blocks")
            Result.success(response)
        }

        logosInterop?.addRequestHandler("logos.sermonScheduler.createSermonDocuments") {
            Log.i(TAG, "Requested logos.sermonScheduler.createSermonDocuments for sermon manager")
            val request = it?.let {
                moshi.decodeOb<CreateSermonDocumentsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.createSermonDocuments cannot read input: $it")
                return@addRequestHandler Result.failure(
                    Throwable(
                        SermonManagerInteropError.DECODE_DATA.value
                    )
                )
            }
            // Changes made here should not be reported back as external document changes.
            viewModel.incrementSuppressDocumentsChanged()
            // The suppress counter is raised before and lowered after this call, so the two calls
            // must stay paired around it. A null result is reported as USER_INFO.
            val result = viewModel.createSermonDocuments(request)
            viewModel.decrementSuppressDocumentsChanged()
            if (result == null) {
                Log.e(TAG, "logos.sermonScheduler.createSermonDocuments could not get user id")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.USER_INFO.value))
            }
            val response = moshi.encode<CreateSermonDocumentsResponseDto>(result) ?: run {
                Log.e(TAG, "logos.sermonScheduler.createSermonDocuments couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.createSermonDocuments created ${result.documents.size} sermons")
            Result.success(response)
        }

        // Uses the same suppress-counter bracketing as create. A failure maps to RESPONSE_FAILURE,
        // while a success holding null or a failed encode maps to ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.updateSermonDocuments") {
            Log.i(TAG, "Requested logos.sermonScheduler.updateSermonDocuments for sermon manager")
            val request = it?.let {
                moshi.decodeOb<UpdateSermonDocumentsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.updateSermonDocuments cannot read input: $it")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            viewModel.incrementSuppressDocumentsChanged()
            val result = viewModel.updateSermonDocuments(request)
            viewModel.decrementSuppressDocumentsChanged()
            if (result.isFailure) {
                Log.e(TAG, "logos.sermonScheduler.updateSermonDocuments failed to update sermon documents: ${result.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.RESPONSE_FAILURE.value))
            }

            val updated = result.getOrNull()
            val response = updated?.let {
                moshi.encode<UpdateSermonDocumentsResponseDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.updateSermonDocuments couldn't parse response")
                return@addRequestHandler Result.failure(
                    Throwable(
                        SermonManagerInteropError.ENCODE_DATA.value
                    )
                )
            }
            Log.i(TAG, "logos.sermonScheduler.updateSermonDocuments updated ${updated?.updates?.size} sermons")
            Result.success(response)
        }

        // A null preferences object from the view model and a failed encode both return
        // ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getUserPreferences") {
            Log.i(TAG, "Requested logos.sermonScheduler.getUserPreferences")
            val request = it?.let {
                moshi.decodeOb<GetUserPreferencesRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getUserPreferences cannot read input: $it")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            val response = viewModel.getUserPreferences(request)?.let {
                moshi.encode<GetUserPreferencesResponseDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getUserPreferences couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.getUserPreferences returning: $response")
            Result.success(response)
        }

        // This path never returns a failure. When offline it shows an alert, and an unreadable
        // request or null suggestions also answer success(null), so the component receives null
        // instead of an error.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getTagsSuggestions") {
            Log.i(TAG, "Requested logos.sermonScheduler.getTagsSuggestions for sermon manager")
            if (!network.isConnected()) {
                showAlert(R.string.feature_requires_connection)
                return@addRequestHandler Result.success(null)
            }

            val request = it?.let {
                moshi.decodeOb<TagsSuggestionsRequest>(it)
            } ?: run {
                Log.e(TAG, "getTagsSuggestions cannot read request: $it")
                return@addRequestHandler Result.success(null)
            }

            val response = viewModel.getSuggestions(request)?.let {
                moshi.encode<TagsSuggestionsResponse>(it)
            }
            Log.i(TAG, "getTagsSuggestions returning: $response")
            Result.success(response)
        }

        // Uses the same offline alert and null-answer pattern as tag suggestions; a failed lookup
        // also answers success(null).
        logosInterop?.addRequestHandler("logos.sermonScheduler.getSermonFieldsAutoCompleteSuggestions") {
            Log.i(TAG, "Requested logos.sermonScheduler.getSermonFieldsAutoCompleteSuggestions for sermon manager")
            if (!network.isConnected()) {
                showAlert(R.string.feature_requires_connection)
                return@addRequestHandler Result.success(null)
            }

            val request = it?.let {
                moshi.decodeOb<AutoCompleteRequest>(it)
            } ?: run {
                Log.e(TAG, "getSermonFieldsAutoCompleteSuggestions cannot read request: $it")
                return@addRequestHandler Result.success(null)
            }

            val response = viewModel.getSermonFieldsAutoCompleteSuggestions(request)?.let {
                moshi.encode<AutoCompleteResponse>(it)
            } ?: run {
                Log.e(TAG, "getSermonFieldsAutoCompleteSuggestions failed to get autocomplete suggestions")
                return@addRequestHandler Result.success(null)
            }
            Log.i(TAG, "getSermonFieldsAutoCompleteSuggestions returning: $response")
            Result.success(response)
        }

        // Results are paged. The reply carries nextToken along with the calendars, and a
        // view-model failure maps to RESPONSE_FAILURE.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getCalendars") {
            Log.i(TAG, "Requested logos.sermonScheduler.getCalendars for sermon manager")
            val request = it?.let {
                moshi.decodeOb<GetCalendarsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getCalendars cannot read input: $it")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            val result = viewModel.getCalendars(request)
            if (result.isFailure) {
                Log.e(TAG, "logos.sermonScheduler.getCalendars failed: ${result.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.RESPONSE_FAILURE.value))
            }
            val calendars = result.getOrNull()
            val response = calendars?.let {
                moshi.encode<GetCalendarsResponseDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getCalendars couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.getCalendars returning ${calendars?.calendars?.size} calendars, nextToken: ${calendars?.nextToken}")
            Result.success(response)
        }

        // Uses the same pattern as getCalendars: events come back paged with nextToken, and
        // failure maps to RESPONSE_FAILURE.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getCalendarEvents") {
            Log.i(TAG, "Requested logos.sermonScheduler.getCalendarEvents for sermon manager")
            val request = it?.let {
                moshi.decodeOb<GetCalendarEventsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getCalendarEvents cannot read input: $it")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.DECODE_DATA.value))
            }
            val result = viewModel.getCalendarEvents(request)
            if (result.isFailure) {
                Log.e(TAG, "logos.sermonScheduler.getCalendarEvents failed: ${result.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.RESPONSE_FAILURE.value))
            }
            val events = result.getOrNull()
            val response = events?.let {
                moshi.encode<GetCalendarEventsResponseDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getCalendarEvents couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.getCalendarEvents returning ${events?.events?.size} events, nextToken: ${events?.nextToken}")
            Result.success(response)
        }

        // This handler and the two that follow answer success(null) without reading their input.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getLectionaryResources") {
            Result.success(null)
        }

        logosInterop?.addRequestHandler("logos.sermonScheduler.getLiturgicalYearsForResource") {
            Result.success(null)
        }

        logosInterop?.addRequestHandler("logos.sermonScheduler.getLectionaryData") {
            Result.success(null)
        }

        // Takes no input. A null user or a failed encode returns
        // SermonEditorInteropError.ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getCurrentUser") {
            Log.i(TAG, "Requested logos.sermonScheduler.getCurrentUser")
            val response = viewModel.getCurrentUser()?.let {
                moshi.encode<GetCurrentUserResponseDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.getCurrentUser couldn't encode response")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.getCurrentUser returning $response")
            Result.success(response)
        }

        // A failure from the view model passes through mapCatching unchanged; null groups exit the
        // whole handler with SermonEditorInteropError.ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getChurchGroups") {
            Log.i(TAG, "Requested logos.sermonScheduler.getChurchGroups")
            viewModel.getChurchGroups().mapCatching {
                val response = it?.let {
                    moshi.encode<GetChurchGroupsResponseDto>(it)
                } ?: run {
                    Log.e(TAG, "logos.sermonScheduler.getChurchGroups failed to get groups")
                    return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
                }
                response
            }
        }

        // Answers success(null) without reading its input.
        logosInterop?.addRequestHandler("logos.sermonScheduler.getImportCsvData") {
            Result.success(null)
        }

        // Unlike the suggestion handlers, going offline here returns a REQUIRES_INTERNET failure
        // after the alert. Duplication is bracketed by the suppress counter, and both a view-model
        // failure and a null result collapse into ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermonScheduler.duplicateSermons") {
            Log.i(TAG, "Requested logos.sermonScheduler.duplicateSermons")
            if (!network.isConnected()) {
                showAlert(R.string.feature_requires_connection)
                return@addRequestHandler Result.failure(Throwable(SermonManagerInteropError.REQUIRES_INTERNET.value))
            }
            val input = it?.let {
                moshi.decodeOb<DuplicateSermonsRequestDto>(it)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.duplicateSermons cannot read input: $it")
                return@addRequestHandler Result.failure(
                    Throwable(
                        SermonManagerInteropError.DECODE_DATA.value
                    )
                )
            }
            viewModel.incrementSuppressDocumentsChanged()
            val newSermonDocuments = viewModel.duplicateSermons(input).getOrNull()
            viewModel.decrementSuppressDocumentsChanged()
            val response = newSermonDocuments?.let {
                moshi.encode<DuplicateSermonsResponseDto>(newSermonDocuments)
            } ?: run {
                Log.e(TAG, "logos.sermonScheduler.duplicateSermons failed to duplicate sermon")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermonScheduler.duplicateSermons duplicated ${newSermonDocuments?.documents?.size} sermons")
            Result.success(response)
        }
    }

    /**
     * Encodes WebViewUtility.contentScaleFactor as a JSON number and sends it without waiting for
     * a reply; for example, a factor of 1.25 is sent as the text 1.25. It is called from onResume,
     * the onComponentLoaded handler and the scaling-setting listener, and before the component has
     * loaded it only logs.
     */
    internal fun setContentZoom() {
        if (isComponentLoaded) {
            val contentZoom = WebViewUtility.contentScaleFactor
            val doubleJson = moshi.encode<Double>(contentZoom)
            if (doubleJson != null) {
                val action = "logos.sermonScheduler.setContentZoom"
                logosInterop?.sendRequest(action, doubleJson) { }
            }
        } else {
            Log.d(TAG, "Did not set content zoom because the component was not loaded.")
        }
    }

    companion object {
        /**
         * Tag for every log line here, taken as the class's fully qualified name.
         */
        internal val TAG = SermonManagerPanelFragment::class.java.name

        /**
         * Creates a new instance of [SermonManagerPanelFragment].
         */
        @JvmStatic
        fun newInstance(): SermonManagerPanelFragment {
            return SermonManagerPanelFragment()
        }
    }
}
