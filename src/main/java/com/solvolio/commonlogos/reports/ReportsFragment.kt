/*
 * Hosts the library reports web page in a WebView and connects it to native services through
 * LogosInterop. onViewCreated loads the bundled page and registers event and request handlers for
 * the page. Report requests arrive through makePendingRequest and wait in pendingRequest. They are
 * applied only after the view state is restored (viewsInteractive) and the page reports it has
 * loaded (logosInteropReady). The page's API calls go to LibraryReportsApiClient and come back as
 * ServiceResult JSON. Link taps are routed by webViewClient, and the collapsed state of each
 * section is kept in the "Reports" shared preferences.
 */
package com.solvolio.commonlogos.reports

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.lansavio.componenthostutility.CommonInitializationDataDto
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.passagelists.PassageListSaver
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener
import com.solvolio.commonlogos.resourcedisplay.IReadingFragment
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.assistantapi.client.AssistantApiClient
import com.solvolio.data.network.assistantapi.models.RenderMessagesRequestDto
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.AutocompletePurpose
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetReportRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetReportResponseDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemsGroupDto
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLDecoder
import java.util.EnumSet
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for one worksheet section that shows a report page. Its state lives in a few fields:
 * the current report (reportId, lens, referenceTitle), a request waiting to be applied, and two
 * flags. The request is applied only once both flags are true.
 */
@AndroidEntryPoint
class ReportsFragment : Hilt_ReportsFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = ReportsFragment()
    }

    /**
     * Used once in setupLogosInterop to wrap the new LogosInterop, so the page gets the common
     * component interop handlers as well as the ones registered here.
     */
    @Inject
    lateinit var commonInteropFactory: CommonInterop.Factory

    /**
     * Every JSON message to and from the web page is encoded and decoded with this instance,
     * including the generic ServiceResult and InteropInitializationDataDto wrappers.
     */
    @Inject
    lateinit var moshi: Moshi

    /**
     * Every resource request the WebView makes is passed to this interceptor, and its answer is
     * returned unchanged.
     */
    @Inject
    lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var historyManager: IHistoryManager

    @Inject
    lateinit var linkPreviewPopupFactory: LinkPreviewPopup.Factory

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    @Inject
    lateinit var libraryReportsClient: LibraryReportsApiClient

    @Inject
    lateinit var navigationOptionsPopupFactory: NavigationOptionsPopup.Factory

    @Inject
    lateinit var assistantApiClient: AssistantApiClient

    @Inject
    lateinit var richTextSerializer: ResourceRichTextSerializer

    @Inject
    lateinit var mobileReaderApi: MobileReaderApi

    @Inject
    lateinit var logosStoreRepository: LogosStoreRepository

    /**
     * Checked at three points (initialization data, setKey and autocomplete) to choose guidebook
     * over factbook when the guidebook is unlocked.
     */
    @Inject
    lateinit var licenseManager: ILicenseManager

    /**
     * Its isAuthenticated flag gates passage-list saving and the "aiAssistant" feature check.
     */
    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var searchAppCommandFactory: ISearchAppCommandFactory

    @Inject
    lateinit var referenceRangeFactory: IReferenceRangeFactory

    @Inject
    lateinit var passageListDao: PassageListDao

    @Inject
    lateinit var searchKindSettingsFactory: ISearchKindSettingsFactory

    @Inject
    lateinit var librarySearchClient: LibrarySearchApiClient

    /**
     * Created only when onViewCreated finds no request or no connection. processPendingRequest
     * hides it once a non-empty request arrives while online.
     */
    private var emptyState: EmptyStateViewManager? = null
    /**
     * Null until the setup coroutine in onViewCreated assigns it. Most uses go through safe calls,
     * but the long-press popup, setup and showPopupAtCoordinates dereference it directly.
     */
    internal var webView: WebView? = null
    private var logosInterop: LogosInterop? = null
    /**
     * The alert kind currently added to the page. It is kept so the next request can remove it
     * before adding its own, which means at most one such alert is shown at a time.
     */
    private var initialAlertKind: String? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the touch capture view. Link preview and
     * navigation popups are anchored at this point.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Set from each processed request. An empty report id is stored as null, which also decides
     * whether the favorites menu item appears.
     */
    private var reportId: String? = null
    private var lens: String? = null
    private var referenceTitle: String? = null
    /**
     * The latest request passed to makePendingRequest. A newer call overwrites an older
     * unprocessed one, and the field is cleared only when the request is actually applied.
     */
    private var pendingRequest: ReportsPanelArguments? = null
    /**
     * Set in onViewStateRestored and cleared in onDestroyView. processPendingRequest applies
     * nothing while it is false.
     */
    private var viewsInteractive = false
    /**
     * Set when the page sends onComponentLoaded and cleared in onDestroyView, so a recreated view
     * waits for its own page to load.
     */
    internal var logosInteropReady = false
    private lateinit var progressBar: ProgressBar
    /**
     * Built in onViewCreated. savePassageList runs only from a page event, and those events follow
     * page load, so the saver exists by then.
     */
    private lateinit var passageListSaver: PassageListSaver

    /**
     * Filled in onResume and emptied in onPause, so the section-position observer is active only
     * while the fragment is resumed.
     */
    private val subscriptions = ArrayList<Subscription>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.reports_main, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All view setup runs inside a coroutine tied to the view lifecycle, so it is cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            super.onViewCreated(view, savedInstanceState)
            webView = view.findViewById(R.id.webview)
            // Hidden until the page has finished loading
            webView?.visibility = View.GONE

            setWebViewBackgroundColor()
            // Handlers are registered before loadUrl so that the page's first messages, such as
            // onComponentLoaded and getInitializationData, find a handler.
            setupLogosInterop()
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.mediaPlaybackRequiresUserGesture = false
            webView?.webViewClient = webViewClient
            webView?.webChromeClient = ComponentWebChromeClient()
            webView?.stripSystemBarInsetsForSafeArea()
            settingsModel.addOnSettingChanged(settingsChanged)
            // Loads the bundled page. It stays hidden until webViewClient.onPageFinished makes it
            // visible.
            webView?.loadUrl("file:///android_asset/webcomponents/reports/android.html")

            val request = pendingRequest
            val isConnected = ConnectivityUtility.isConnected()
            // Elvis binds tighter than ||, so this reads as (no request or an empty request) or
            // offline. For example, a non-empty request while offline still shows the empty state.
            val shouldShowEmptyState = request?.isEmpty ?: true || !isConnected
            if (shouldShowEmptyState) {
                // Offline takes priority. The start button then shows the connection-required
                // text; otherwise it shows the get-started text.
                val emptyStateMessage = if (!isConnected)
                    R.string.feature_requires_connection
                else
                    R.string.empty_state_get_started
                val emptyStateDescription = R.string.reports_empty_state_description
                emptyState = EmptyStateViewManager(
                    viewParent = view,
                    imageDrawableResource = R.attr.factbookEmptyStateImage,
                    titleResource = R.string.tools_factbook,
                    descriptionResource = emptyStateDescription,
                    startButtonResource = emptyStateMessage,
                    startListener = { paneActionBar.activate() }
                ).apply { show(true) }
            }
            progressBar = view.findViewById(R.id.factbook_progress_bar)
            // The saver receives showProgressBar as a function reference, so it can toggle this
            // fragment's progress bar while it works.
            passageListSaver = PassageListSaver(
                context = view.context,
                librarySearchApiClient = librarySearchClient,
                parentView = view as ViewGroup,
                passageListDao = passageListDao,
                referenceRangeFactory = referenceRangeFactory,
                screenNavigator = screenNavigator,
                searchKindSettingsFactory = searchKindSettingsFactory,
                showProgressBar = ::showProgressBar
            )
            // Copied once at setup. The saver does not follow later changes to the section id.
            passageListSaver.worksheetSectionId = parent.worksheetSectionId
            setTitle(getString(R.string.reports_feature_title))
            paneActionBar.attachViewToCollapsableToolbar(view)

            val touchCaptureView = view.findViewById<View>(R.id.touch_capture_view)
            // Only records where the finger went down. Returning false leaves the event
            // unconsumed, so taps still reach the WebView below.
            touchCaptureView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touchX = event.rawX
                    touchY = event.rawY
                }
                false
            }
            webView?.let {
                // A long press on a link opens the navigation options popup at the last recorded
                // touch point for that link's URI. The URI is force-unwrapped, so the handler
                // expects a non-null target.
                with(WebViewUtility) { it.setLongPressHandler { targetUrl: Uri? ->
                    val webView = webView ?: return@setLongPressHandler
                    val anchorPoint = Point(touchX.toInt(), touchY.toInt())
                    navigationOptionsPopupFactory
                        .create(webView.rootView as ViewGroup)
                        .apply { CrashUtility.logMessage("ReportsFragment", "webView.onLongPressHandler") }
                        .show(
                            at = anchorPoint,
                            request = LinkPreviewRequest.Uri(
                                uri = targetUrl!!,
                                sourceLocation = UILocation.factbook
                            ),
                            worksheetSectionId = parent.worksheetSectionId!!,
                            resourceId = null
                        )
                } }
            }
        }
    }

    /**
     * Requires progressBar to be initialized, which happens in onViewCreated. Calling it earlier
     * throws.
     */
    fun showProgressBar(isVisible: Boolean) {
        progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * From this point the views count as interactive and the search field uses this fragment's
     * listener. Nothing here reprocesses a request that is already waiting.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewsInteractive = true
        setPaneActionBarEditTextListener(readingActionBarEditTextListener)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the display scale factor in case the scaling setting changed while the
        // fragment was paused.
        WebViewUtility.adjustDisplayScaleFactor(webView)

        // Re-create the options menu when this section's position changes.
        // This ensures that the "split tile" option is displayed correctly (or not)
        val worksheetSectionId = parent.worksheetSectionId
        // The observer may return no subscription, in which case nothing is added. The menu is
        // rebuilt only while the fragment is visible.
        WorksheetSectionPositionChangeObserver()
            .subscribe(worksheetSectionId) {
                if (isVisible) {
                    onCreatePaneOptionsMenu()
                }
            }?.addTo(subscriptions)
    }

    override fun onPause() {
        super.onPause()
        // Releases the subscription added in onResume. Without this, each resume would stack
        // another observer.
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        // Unregistered before the view goes away, matching the registration in the setup
        // coroutine.
        settingsModel.removeOnSettingChanged(settingsChanged)
        super.onDestroyView()
        viewsInteractive = false
        // Both flags are reset, so requests made before a new view is ready stay pending.
        logosInteropReady = false
    }

    /**
     * Saves the request and passes it to the Reports web page once the page is ready
     * and this app is connected to the internet.
     */
    fun makePendingRequest(request: ReportsPanelArguments) {
        pendingRequest = request
        processPendingRequest()
    }

    override fun onCreatePaneOptionsMenu() {
        updatePaneOptionsMenu()
    }

    /**
     * Hands the menu to the parent fragment. The cast throws if the parent is not an
     * IReadingFragment.
     */
    private fun updatePaneOptionsMenu() {
        (parentFragment as IReadingFragment).onCreatePaneOptionsMenu(createPaneMenu())
    }

    override fun getReadingPanelKind(): ReadingPanelKind = ReadingPanelKind.FACTBOOK

    /**
     * Only the SCALING_FACTOR_2 setting affects this page, and it only reapplies the WebView scale
     * factor.
     */
    private val settingsChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
        if (ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 == setting) {
            WebViewUtility.adjustDisplayScaleFactor(webView)
        }
    }

    /**
     * Drives the action bar search field. It starts from the current subtitle and treats a
     * submitted query as a request for the best matching report.
     */
    private val readingActionBarEditTextListener = object : IReadingActionBarEditTextListener {
        override fun allowEditingText(): Boolean = true
        override fun getPrepopulatedText(): String = subtitle
        override fun getOnQueryTextListener(): SearchView.OnQueryTextListener =
            object : SearchView.OnQueryTextListener {
                // A null query returns false without navigating. Any other text is looked up and
                // true is returned.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    navigateToFirstSuggestion(query ?: return false)
                    return true
                }

                // Typing alone does nothing; only submitting triggers a lookup.
                override fun onQueryTextChange(newText: String?): Boolean = false
            }
        override fun getHintText(): String = getString(R.string.reports_search_hint)
        override fun getImeOptions(): Int = EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * Item ids 100 to 900 all sit in group 999 and must match the cases in paneMenuListener.
     * Change resource and close tile appear only outside normal mode, split only when the
     * workspace allows it, and favorites only when a report is loaded.
     */
    private fun createPaneMenu(): PaneMenu {
        val paneMenu = PaneMenu()
        val isNormalMode = workspaceManager.isNormalMode()
        if (!isNormalMode) {
            paneMenu.add(999, 100, 0, R.string.change_resource).setIcon(R.drawable.ic_library)
        }

        if (workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId!!)) {
            paneMenu.add(999, 200, 0, R.string.split_tile).setIcon(R.drawable.workspace_split_worksheet)
        }

        if (!isNormalMode) {
            paneMenu.add(999, 300, 0, R.string.close_tile).setIcon(R.drawable.ic_menu_x)
        }

        if (reportId != null) {
            paneMenu.add(999, 400, 0, R.string.add_favorites).setIcon(R.drawable.ic_menu_favorites)
        }

        paneMenu
            .add(999, 900, 0, R.string.display_settings)
            .setIcon(R.drawable.ic_menu_view_settings)

        paneMenu.setPaneMenuItemListener(paneMenuListener)
        return paneMenu
    }

    /**
     * Maps the item ids from createPaneMenu to workspace actions or the theme and text-scale
     * settings screen. Any other id is ignored.
     */
    private val paneMenuListener = PaneMenu.PaneMenuItemListener { menuItem ->
        when (menuItem.itemId) {
            100 -> workspaceManager.changeResource(parent.worksheetSectionId!!)
            200 -> workspaceManager.splitWorksheetSection(parent.worksheetSectionId!!)
            300 -> workspaceManager.removeWorksheetSection(parent.worksheetSectionId!!)
            400 -> addToFavorites()
            900 -> screenNavigator.navigate(
                SettingsScreen(
                    settingsArgs = SettingsArgs(
                        settingsToDisplay = SettingsToDisplay(
                            theme = true,
                            textScale = true
                        )
                    )
                )
            )
        }
    }

    /**
     * The favorite stores the current report id, lens and title as a saved FactbookAppCommand. Its
     * title comes from getHistoryTitle, and the same title appears in the confirmation toast.
     */
    private fun addToFavorites() {
        viewLifecycleOwner.lifecycleScope.launch {
            val feature = FactbookAppCommand()
            feature.reportId = reportId
            feature.lens = lens
            feature.title = referenceTitle
            val favoriteArguments = feature.save()
            val title = getHistoryTitle()
            favoritesRepository.createFavorite(title, favoriteArguments.toString(), null)
            Toast.makeText(activity, getString(R.string.favorite_added_message, title), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Wraps the WebView in a LogosInterop and registers every message from the page. Event
     * handlers return nothing. Request handlers return a Result whose success value is JSON text
     * sent back to the page. Without a WebView no interop is created and every registration is
     * skipped.
     */
    private fun setupLogosInterop() {
        webView?.let {
            logosInterop = LogosInterop(it)
            commonInteropFactory.create(logosInterop!!)
        }

        // The page signals it is ready. Any waiting request is then applied.
        logosInterop?.addEventHandler("logos.common-component-interop.onComponentLoaded") { _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                logosInteropReady = true
                processPendingRequest()
            }
        }

        // The page sends an array of section and collapsed pairs. Each pair is written to
        // preferences in turn, so a later entry for the same section wins.
        logosInterop?.addEventHandler("logos.library-reports.setSectionsCollapsedState") { data ->
            val sections = data?.let { moshi.adapter(Array<SectionCollapsedState>::class.java).fromJson(it) }
            sections?.forEach { sect -> setCollapsedSection(sect.section, sect.isCollapsed) }
        }
        logosInterop?.addEventHandler("logos.library-reports.showPassagesInBible") { msg ->
            // The request is only parsed; nothing is done with it on Android.
            val request = msg?.let{ moshi.adapter(ShowPassagesInBibleRequest::class.java).fromJson(it) }
        }
        // A parsed request starts the passage-list flow. A missing or unparseable body is ignored.
        logosInterop?.addEventHandler("logos.library-reports.saveAsPassageList") { msg ->
            val request = msg?.let{ moshi.adapter(SaveAsPassageListRequest::class.java).fromJson(it) }
            request?.let { savePassageList(it) }
        }
        // Stores the lens chosen on the page and saves it into the section settings through
        // setLens.
        logosInterop?.addEventHandler("logos.library-reports.onLensChanged") { data: String? ->
            val event = data?.let{ moshi.adapter(LensChangedEvent::class.java).fromJson(it) }
            event?.let { setLens(it.newLens) }
        }
        // Replies with the common initialization data merged with report-specific options. Missing
        // request data fails the request.
        logosInterop?.addRequestHandler(
            "logos.common-component-interop.getInitializationData"
        ) { data: String? ->
            val initDataRequest = data?.let {
                moshi.adapter(GetInitializationDataRequest::class.java).fromJson(it)
            } ?: return@addRequestHandler Result.failure(
                IllegalArgumentException("Missing request data in getInitializationData")
            )
            // The common part is computed first. Its failure is passed through unchanged by map,
            // so no report options are built in that case.
            return@addRequestHandler CommonLogosInterop.getCommonInitializationDataDto(
                initDataRequest.availableLocales, settingsModel.colorScheme
            ).map {
                // Only stored collapsed sections that the page says it supports are sent back. For
                // example, stored A and B with supported kinds B and C yields only B.
                val supportedSections = initDataRequest.supportedSectionKinds
                val collapsedSections = getCollapsedSections()
                    .filter { section -> supportedSections.contains(section) }
                val reportKind = if(licenseManager.isGuidebookUnlocked())
                    ReportKind.guidebook
                else
                    ReportKind.factbook
                val dto = GetInitializationDataResponse(
                    collapsedSections = collapsedSections,
                    useAudioPlayer = true,
                    excludedSections = getExcludedSections(),
                    culture = Locale.getDefault().toLanguageTag(),
                    applicationFamily = ReportsHelper.getApplicationFamily(),
                    applicationPlatform = ReportsHelper.getApplicationPlatform(),
                    syntaxVersion = ReportsHelper.getSyntaxVersion(),
                    showSectionHeaderKebab = true,
                    noSubscriptionUpsell = !logosStoreRepository.isSubscriptionUpsellEnabled(),
                    reportKind = reportKind
                )

                val interopInitializationData = InteropInitializationDataDto(
                    commonInitializationData = it,
                    componentInitializationData = dto
                )
                // A parameterized adapter is needed because the wrapper is generic. Without it the
                // component data could not be serialized as GetInitializationDataResponse.
                val interopInitializationDataAdapter = moshi.adapter<InteropInitializationDataDto<GetInitializationDataResponse>>(
                    Types.newParameterizedType(
                        InteropInitializationDataDto::class.java,
                        GetInitializationDataResponse::class.java,
                    )
                )
                interopInitializationDataAdapter.toJson(interopInitializationData)
            }
        }
        // Copies an assistant answer to the clipboard. A body that is missing or cannot be parsed
        // fails immediately.
        logosInterop?.addRequestHandler("logos.library-reports.copyAnswerToClipboard") { data ->
            val request = data?.let {
                moshi.adapter(CopyAnswerToClipboardRequest::class.java).fromJson(data)
            } ?: return@addRequestHandler Result.failure(
                IllegalArgumentException("Wrong shape for `copyAnswerToClipboard` request.")
            )
            // Any exception while rendering, converting or copying becomes a failed Result, so the
            // page gets the error instead of the handler throwing.
            try {
                copyAnswerToClipboard(request)
            } catch (e: Exception) {
                return@addRequestHandler Result.failure(e)
            }
            // The success reply is a fixed JSON object the page can read.
            Result.success("""{ "failed": false }""")
        }
        // Only "aiAssistant" is recognized, and it is allowed exactly when the user is
        // authenticated. Any other id, or no id, is logged and answered false.
        logosInterop?.addRequestHandler("logos.library-reports.getCanUseFeature") { data ->
            val featureId = data?.let {
                moshi.adapter(String::class.java).fromJson(data)
            }

            val canUseFeature = when(featureId) {
                "aiAssistant" -> accountsRepository.isAuthenticated
                else -> {
                    Log.w("ReportsFragment", "Invalid featureId: $featureId")
                    false
                }
            }

            // The Boolean is sent as its text, "true" or "false".
            return@addRequestHandler Result.success(canUseFeature.toString())
        }
        // Forwards the page's getReport call to the reports API. An absent body fails the request
        // with a generic error.
        logosInterop?.addRequestHandler("logos.library-reports.api.getReport") { data ->
            val request = data?.let { moshi.adapter(GetReportRequestDto::class.java).fromJson(data) }
                ?: return@addRequestHandler Result.failure(Throwable("Unknown"))

            // The page expects a generic ServiceResult, so the adapter is built for ServiceResult
            // of GetReportResponseDto.
            val responseMoshiAdapter = moshi.adapter<ServiceResult<GetReportResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReportResponseDto::class.java,
                )
            )
            // Both outcomes become a successful interop Result. API failures are encoded inside
            // the JSON as a ServiceError. Its code is the HTTP status only for
            // Http.ResponseException and null otherwise, and the message falls back to a fixed
            // text when the exception has none.
            return@addRequestHandler libraryReportsClient.getReport(request).fold(
                onSuccess = { responseMoshiAdapter.toJson(ServiceResult(value = it)) },
                onFailure = {
                    responseMoshiAdapter.toJson(
                        ServiceResult(
                            value = null,
                            error = ServiceError(
                                code = (it as? Http.ResponseException)?.code?.toString(),
                                message = it.localizedMessage ?: "An unknown error occurred."
                            )
                        )
                    )
                }
            ).let { Result.success(it) }
        }
        // Same pattern as getReport for generate: the body is parsed, forwarded to the client, and
        // any failure is folded into a ServiceResult error.
        logosInterop?.addRequestHandler("logos.library-reports.api.generate") { data ->
            val request = data?.let { moshi.adapter(GenerateRequestDto::class.java).fromJson(data) }
                ?: return@addRequestHandler Result.failure(Throwable("Unknown"))

            val responseMoshiAdapter = moshi.adapter<ServiceResult<GenerateResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GenerateResponseDto::class.java,
                )
            )
            return@addRequestHandler libraryReportsClient.generate(request).fold(
                onSuccess = { responseMoshiAdapter.toJson(ServiceResult(value = it)) },
                onFailure = {
                    responseMoshiAdapter.toJson(
                        ServiceResult(
                            value = null,
                            error = ServiceError(
                                code = (it as? Http.ResponseException)?.code?.toString(),
                                message = it.localizedMessage ?: "An unknown error occurred."
                            )
                        )
                    )
                }
            ).let { Result.success(it) }
        }
        // Same pattern for the root nodes of a hierarchy.
        logosInterop?.addRequestHandler("logos.library-reports.api.getHierarchyNodeRoots") { data ->
            val request = data?.let { moshi.adapter(GetHierarchyNodeRootsRequestDto::class.java).fromJson(data) }
                ?: return@addRequestHandler Result.failure(Throwable("Unknown"))

            val responseMoshiAdapter = moshi.adapter<ServiceResult<GetHierarchyNodeRootsResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetHierarchyNodeRootsResponseDto::class.java,
                )
            )
            return@addRequestHandler libraryReportsClient.getHierarchyNodeRoots(request).fold(
                onSuccess = { responseMoshiAdapter.toJson(ServiceResult(value = it)) },
                onFailure = {
                    responseMoshiAdapter.toJson(
                        ServiceResult(
                            value = null,
                            error = ServiceError(
                                code = (it as? Http.ResponseException)?.code?.toString(),
                                message = it.localizedMessage ?: "An unknown error occurred."
                            )
                        )
                    )
                }
            ).let { Result.success(it) }
        }
        // Same pattern for the child nodes of a hierarchy node.
        logosInterop?.addRequestHandler("logos.library-reports.api.getHierarchyNodeChildren") { data ->
            val request = data?.let { moshi.adapter(GetHierarchyNodeChildrenRequestDto::class.java).fromJson(data) }
                ?: return@addRequestHandler Result.failure(Throwable("Unknown"))

            val responseMoshiAdapter = moshi.adapter<ServiceResult<GetHierarchyNodeChildrenResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetHierarchyNodeChildrenResponseDto::class.java,
                )
            )
            return@addRequestHandler libraryReportsClient.getHierarchyNodeChildren(request).fold(
                onSuccess = { responseMoshiAdapter.toJson(ServiceResult(value = it)) },
                onFailure = {
                    responseMoshiAdapter.toJson(
                        ServiceResult(
                            value = null,
                            error = ServiceError(
                                code = (it as? Http.ResponseException)?.code?.toString(),
                                message = it.localizedMessage ?: "An unknown error occurred."
                            )
                        )
                    )
                }
            ).let { Result.success(it) }
        }
        // Same pattern for hierarchy paths.
        logosInterop?.addRequestHandler("logos.library-reports.api.getHierarchyPaths") { data ->
            val request = data?.let { moshi.adapter(GetHierarchyPathsRequestDto::class.java).fromJson(data) }
                ?: return@addRequestHandler Result.failure(Throwable("Unknown"))

            val responseMoshiAdapter = moshi.adapter<ServiceResult<GetHierarchyPathsResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetHierarchyPathsResponseDto::class.java,
                )
            )
            return@addRequestHandler libraryReportsClient.getHierarchyPaths(request).fold(
                onSuccess = { responseMoshiAdapter.toJson(ServiceResult(value = it)) },
                onFailure = {
                    responseMoshiAdapter.toJson(
                        ServiceResult(
                            value = null,
                            error = ServiceError(
                                code = (it as? Http.ResponseException)?.code?.toString(),
                                message = it.localizedMessage ?: "An unknown error occurred."
                            )
                        )
                    )
                }
            ).let { Result.success(it) }
        }
    }

    /**
     * Sets the WebView background to the themed factbook color.
     */
    private fun setWebViewBackgroundColor() {
        val color = ContextUtility.obtainStyledColorAttribute(context, R.attr.factbookBackgroundColor)
        webView?.setBackgroundColor(color)
    }

    /**
     * Read-modify-write of the collapsed set for the current template. Adding a section already
     * present or removing one that is absent leaves the set unchanged. Nothing happens when no
     * activity is attached.
     */
    private fun setCollapsedSection(section: String, isCollapsed: Boolean) {
        val key = "${getTemplate()}.section.collapsed"
        getSharedPreferences()
            ?.run {
                // The set is read through getCollapsedSections and copied into a new mutable set,
                // so the set returned by preferences is never edited in place.
                val collapsedSections = getCollapsedSections().toMutableSet()
                if (isCollapsed)
                    collapsedSections.add(section)
                else
                    collapsedSections.remove(section)

                val editor = edit()
                editor.putStringSet(key, collapsedSections.toSet())
                // commit writes synchronously, so the next getCollapsedSections sees the change.
                editor.commit()
            }
    }

    /**
     * Null when the fragment has no activity. Callers then skip writing or read an empty set.
     */
    private fun getSharedPreferences() = activity?.getSharedPreferences("Reports", Context.MODE_PRIVATE)

    /**
     * Collapsed sections stored for the current template, as a list. The result is empty when no
     * activity is attached or nothing is stored. getTemplate always returns factbook, so the key
     * is always the factbook one.
     */
    private fun getCollapsedSections() =
        "${getTemplate()}.section.collapsed"
            .let { getSharedPreferences()?.getStringSet(it, setOf()) ?: setOf() }.toList()

    /**
     * Turns a section's reference groups into a passage list and hands it to the saver, which
     * prompts the user.
     */
    private fun savePassageList(requestData: SaveAsPassageListRequest) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Signed-out users get the locked-feature screen for passage lists. No list is built
            // for them.
            if (!accountsRepository.isAuthenticated) {
                screenNavigator.navigate(
                    LockedFeatureScreen(
                        feature = LockedFeature.PASSAGE_LISTS,
                        telemetrySource = "Factbook"
                    )
                )
                return@launch
            }

            // Records the creation event with the template name as the value.
            val templatePart = "Source"
            val valuePart = getTemplate().name
            TrackerUtility.sendEvent("Passage Lists", "Create", templatePart, valuePart)
            // The title has the form "feature title | subtitle › section title", with the section
            // title from the request.
            val title = "${getString(R.string.reports_feature_title)} | $subtitle \u203a ${requestData.sectionTitle}"
            val groups = requestData.referenceGroups.groups
            // A null or empty group list shows no prompt. A group with no raw references gets null
            // items rather than an empty list.
            if (!groups.isNullOrEmpty()) {
                val passageListGroups: List<PassageListItemsGroupDto> = groups.map { group ->
                    PassageListItemsGroupDto(
                        title = group.title,
                        items = group.rawReferences?.map { reference ->
                            PassageListItemDto(reference = reference)
                        }
                    )
                }
                passageListSaver.promptUser(title, passageListGroups, false)
            }
        }
    }

    /**
     * Copies a question and its assistant answer as both rich text and HTML. Each required piece
     * is checked in turn, and a missing one throws IllegalArgumentException, which the copy
     * handler turns into a failed Result.
     */
    private suspend fun copyAnswerToClipboard(requestData: CopyAnswerToClipboardRequest) {
        val messageMap = requestData.assistantMessage as? Map<*, *>
        // The message must be a map with a string "id". Anything else stops here before any
        // network call.
        val messageId  = messageMap?.get("id") as? String ?: throw IllegalArgumentException("Unknown assistant message shape.")

        // Only the one message is rendered. A failed call becomes null and is caught by the
        // plainText check.
        val answer = assistantApiClient.renderMessages(
            dto = RenderMessagesRequestDto(
                assistant = requestData.assistant,
                conversationId = requestData.conversationId,
                messageIds = listOf(messageId)
            )
        ).getOrNull()

        // The plain text and the rich text XML are taken from the first rendered message. Each is
        // required.
        val plainText = answer?.renderedMessages?.firstOrNull()?.plainText
            ?: throw IllegalArgumentException("Missing `plainText` in `renderMessages` response")

        val richTextXml = answer.renderedMessages?.firstOrNull()?.richTextXml
            ?: throw IllegalArgumentException("Missing `richTextXml` in `renderMessages` response")

        // The question, a blank line, then the answer. For question "Q" and answer "A" the text is
        // "Q\n\nA\n". trimStart removes the leading blank lines when the question is empty.
        val text = "${requestData.question}\n\n${plainText}\n"
            .trimStart()

        // The question becomes a bold paragraph of rich text, so it can be placed ahead of the
        // answer's XML.
        val questionRichTextXml = richTextSerializer.writeRichTextToXml(
            listOf(
                RichTextParagraph().apply { fontBold = true },
                RichTextRun(requestData.question),
                RichTextEndElement()
            )
        )
        val fullRichTextXml = questionRichTextXml + richTextXml
        val sourceLabel = RichText.createCharSequenceForCopyPaste(text, fullRichTextXml)
        // The combined rich text is converted to HTML on the server. A failure or a missing html
        // field ends the copy.
        val htmlText = mobileReaderApi.convertRichTextToHtml(
            dto = ConvertRichTextToHtmlRequestDto(fullRichTextXml)
        ).getOrNull()?.html

        if (htmlText == null) {
            throw IllegalArgumentException("Failed to convert answer rich text to HTML.")
        }

        // requireContext throws if the fragment is detached. That exception is also caught by the
        // handler.
        val ctx = requireContext()
        ClipboardUtility.setPrimaryClipHtml(ctx, sourceLabel, htmlText)
    }

    /**
     * Applies the waiting request once the device is online, the view state is restored and the
     * page has loaded. Otherwise the request stays in pendingRequest. Called from
     * makePendingRequest and from the onComponentLoaded event.
     */
    internal fun processPendingRequest() {
        val request = pendingRequest ?: return
        // Offline, nothing changes: the request is kept and the empty state stays.
        if (!ConnectivityUtility.isConnected()) {
            return
        } else if(request.isNotEmpty) {
            emptyState?.show(false)
        }
        // The request is cleared only here, so one that arrives early is applied on the next call
        // after both flags are true.
        if (viewsInteractive && logosInteropReady) {
            pendingRequest = null
            // Empty strings become null, which then skips setKey and hides the favorites item.
            reportId = if (request.reportId.isNullOrEmpty()) null else request.reportId
            lens = request.lens
            referenceTitle = if (request.title.isNullOrEmpty()) null else request.title
            // The subtitle and the minimized toolbar text are updated only while a context is
            // attached.
            if (context != null) {
                subtitle = referenceTitle
                setContextForMinimizedToolbar(referenceTitle)
            }
            // Send the report key to the web component
            reportId?.let { interopSetKey(reportId = it, lens = lens) }

            // The alert added by the previous request is removed before a new one is added, so
            // alerts do not accumulate.
            if (!initialAlertKind.isNullOrEmpty()) {
                val alertToRemove = initialAlertKind!!
                initialAlertKind = null
                interopRemoveAlert(alertToRemove)
            }
            if (!request.initialAlertKind.isNullOrEmpty()) {
                initialAlertKind = request.initialAlertKind
                interopAddAlert(initialAlertKind!!)
            }

            // History is recorded only when the section is shown. Without navigation arguments in
            // the request, the defaults from createDefaultNavigationArguments are used.
            if (workspaceManager.isWorksheetSectionShown(parent.worksheetSectionId!!)) {
                updateHistory(
                    request.panelNavigationArguments
                        ?: createDefaultNavigationArguments()
                )
            }
        }
    }

    /**
     * Tells the page which report to show. The template is guidebook when unlocked and factbook
     * otherwise, and the reply callback is ignored.
     */
    private fun interopSetKey(reportId: String, lens: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val factbookTemplate = if(licenseManager.isGuidebookUnlocked())
                ReportTemplate.guidebook
            else
                ReportTemplate.factbook
            val keyMessage = KeyData(
                reportId,
                lens,
                factbookTemplate,
                null,
                null,
                null,
                true
            )

            // Sent only when the interop exists. The fire-and-forget callback means a failed
            // setKey goes unnoticed here.
            logosInterop?.sendRequest(
                "logos.library-reports.setKey", moshi.adapter(KeyData::class.java).toJson(keyMessage)
            ) {}
        }
    }

    /**
     * Adds a closable alert to the page with the given kind as its message.
     */
    private fun interopAddAlert(alertKind: String) {
        val request = AlertConfig(alertMessage = alertKind, canClose = true)
        logosInterop?.sendRequest(
            "logos.library-reports.addAlert",
            moshi.adapter(AlertConfig::class.java).toJson(request)
        ) {}
    }

    /**
     * The alert kind is sent as a JSON string, so the page receives it quoted.
     */
    private fun interopRemoveAlert(alertKind: String) {
        logosInterop?.sendRequest(
            "logos.library-reports.removeAlert",
            moshi.adapter(String::class.java).toJson(alertKind)
        ) {}
    }

    /**
     * Defaults for a request without navigation arguments: other source, link on navigation, and
     * included in history.
     */
    private fun createDefaultNavigationArguments(): ReadingPanelNavigationArguments {
        return ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            HistoryOptions.INCLUDE
        )
    }

    /**
     * Saves the section settings with the new lens, so reopening the section restores the same
     * report and lens.
     */
    private fun setLens(newLens: String?) {
        lens = newLens
        workspaceManager.updateWorksheetSectionSettings(parent.worksheetSectionId!!, FactbookAppCommand.fromFeatureArguments(
            ReportsPanelArguments(reportId, lens, referenceTitle, getTemplate())
        ).save().toString())
    }

    /**
     * Always factbook, even when the guidebook is unlocked. The interop calls choose their kind
     * from the license instead.
     */
    private fun getTemplate(): ReportTemplate {
        return ReportTemplate.factbook
    }

    /**
     * The page is told to hide the bookstore section.
     */
    private fun getExcludedSections() = listOf("bookstore")

    /**
     * The title uses the reference title when set, then the subtitle. If both are null or empty,
     * the plain feature title is used.
     */
    private fun getHistoryTitle(): String {
        val titleReference = referenceTitle ?: subtitle
        return if (!titleReference.isNullOrEmpty())
            getString(R.string.reports_history_title, titleReference)
        else
            getString(R.string.reports_feature_title)
    }

    /**
     * Submits both history and back history for the current report, then rebuilds the menu so the
     * favorites item reflects the new reportId.
     */
    private fun updateHistory(panelNavigationArguments: ReadingPanelNavigationArguments) {
        viewLifecycleOwner.lifecycleScope.launch {
            historyManager.submitHistoryAndBackHistory(
                historyRepository,
                ReportsPanelHistoryItem(
                    getHistoryTitle(),
                    parent.worksheetSectionId!!,
                    panelNavigationArguments.navigationSource,
                    readingPanelKind,
                    reportId,
                    referenceTitle.orEmpty(),
                    getTemplate()
                ),
                panelNavigationArguments,
                true
            )
            updatePaneOptionsMenu()
        }
    }

    /**
     * Shows a link preview only for logosref and logosres URIs. Returns false for any other scheme
     * or a URI that cannot be converted, so the caller can handle the link another way.
     */
    private fun showPopupAtCoordinates(linkUri: Uri): Boolean {
        val logosUri = CommonUrlUtility.convertToLogosUri(linkUri) ?: return false
        // The scheme is compared in lowercase, so differently cased schemes still match. A null
        // scheme compares as empty and is rejected.
        when (logosUri.scheme?.lowercase(Locale.ROOT) ?: "") {
            "logosref", "logosres" -> Unit
            else -> return false
        }

        linkPreviewPopupFactory
            .create(webView!!.rootView as ViewGroup)
            .apply { CrashUtility.logMessage("ReportsFragment", "showPopupAtCoordinates()") }
            .show(
                at = Point(touchX.toInt(), touchY.toInt()),
                request = LinkPreviewRequest.Uri(logosUri, UILocation.factbook),
                worksheetSectionId = parent.worksheetSectionId!!,
                resourceId = null
            )
        return true
    }

    /**
     * Reveals the page once it loads, passes resource requests to the interceptor, and routes
     * every link the user follows.
     */
    private val webViewClient = object : WebViewClient() {
        // The WebView was hidden in onViewCreated and is shown here, so a half-loaded page is
        // never visible.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("ReportsFragment", "onPageFinished: $url")
            webView?.visibility = View.VISIBLE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("ReportsFragment", "onPageStarted: $url")
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
        }

        // Returning false lets the WebView load the URL itself, which happens only for file URLs.
        // Every other URL is handled here and the load is cancelled.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d("ReportsFragment", "shouldOverrideUrlLoading:")
            request?.url?.let {
                if (it.scheme == "file")
                    return false

                if (it.scheme == "logos-mobile") {
                    // Drop the "logos-mobile:" prefix and parse the '|'-separated parameters
                    val params = ParametersDictionary(URLDecoder.decode(it.toString(), "UTF-8").drop(13), ParametersDictionary.Settings.Builder().setSplitCharacter('|').build())
                    // When the parsed parameters name ShowSubscriptionStore, the store opens for
                    // the Feature parameter. The URL is not routed any further.
                    if (params[""] == "ShowSubscriptionStore") {
                        openSubscriptionStore(params["Feature"])
                        return true
                    }
                }
                // Factbook links are checked first, so they never open a popup. Other links try
                // the popup, and only when it declines do they fall through to search or the
                // external browser.
                if (isFactbookUri(it) || !showPopupAtCoordinates(it)) {
                    if (isFactbookUri(it)) {
                        // A factbook link opens as a FactbookAppCommand in this section. If it
                        // cannot be parsed into a command, nothing happens.
                        FactbookAppCommand.fromLogosUri(LogosUri(CommonUrlUtility.convertToLogosUri(it)))
                            ?.apply { worksheetSectionId = parent.worksheetSectionId }
                            ?.execute()
                    } else if (isSearchUriToRedirect(it) && referenceTitle != null) {
                        // A non-Bible search link is replaced by a search for the current
                        // reference title across all kinds, opened in a worksheet section.
                        val result = searchAppCommandFactory.createForAll(referenceTitle!!)
                        workspaceManager.navigateOrAddSection(result.save().toString())
                    } else {
                        // Any remaining link is handed to the common URL handler with the option
                        // to open in an external browser.
                        CommonUrlUtility.handleUri(
                            it,
                            requireContext(),
                            EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER),
                            UILocation.factbook
                        )
                    }
                }
            }
            return true
        }

        // True for links whose segment is Factbook, or that ResourceUrlUtility recognizes as a
        // factbook reference.
        private fun isFactbookUri(uri: Uri): Boolean {
            val logosUri = CommonUrlUtility.convertToLogosUri(uri)?.let { LogosUri(it) } ?: return false
            return logosUri.segment == "Factbook" || ResourceUrlUtility.isFactbookReference(logosUri.segment)
        }

        // True for Search links whose kind parameter is anything but "bible", including links with
        // no kind at all.
        private fun isSearchUriToRedirect(uri: Uri): Boolean {
            val logosUri = CommonUrlUtility.convertToLogosUri(uri)?.let { LogosUri(it) } ?: return false
            return logosUri.segment == "Search" && logosUri.parameters?.get("kind") != "bible"
        }

        // Runs the fragment's own store navigation inside the view lifecycle scope. A missing
        // feature id is passed on as an empty string.
        private fun openSubscriptionStore(featureId: String?) {
            viewLifecycleOwner.lifecycleScope.launch {
                this@ReportsFragment.openSubscriptionStore(featureId ?: "")
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            Log.d("ReportsFragment", "onLoadResource: $url")
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            Log.d("ReportsFragment", "onPageCommitVisible: $url")
        }

        // Load errors are only logged. The page stays as it is and no error view is shown.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Log.e("ReportsFragment", "Reports WebView error: ${error?.description}")
        }
    }

    /**
     * Looks up the single best report for the typed text and opens it in this section. When the
     * lookup fails or finds nothing, nothing changes.
     */
    internal fun navigateToFirstSuggestion(query: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val template = if(licenseManager.isGuidebookUnlocked())
                ReportKind.guidebook
            else
                ReportKind.factbook
            val requestData = AutocompleteRequestDto(
                text = query,
                language = Locale.getDefault().toLanguageTag(),
                reportKind = template,
                purpose = AutocompletePurpose.panelNavigation,
                limit = 1
            )
            // The API call runs on the IO dispatcher. Errors become null through getOrNull.
            val suggestion = withContext(Dispatchers.IO) {
                libraryReportsClient.autocomplete(requestData).getOrNull()?.items?.firstOrNull()
            }
            if (suggestion != null) {
                val reportId = suggestion.reportKey.reportId
                val reference = ReportIdUtility.getReference(reportId)
                val referenceTitle = ReportIdUtility.getDisambiguationText(reportId)
                // The title prefers the disambiguation text derived from the report id and falls
                // back to the suggestion's own title. The lens is reset to none.
                val request = ReportsPanelArguments(
                    reportId = reportId,
                    lens = null,
                    title = referenceTitle ?: suggestion.title,
                    template = getTemplate()
                )
                // Tracks the query and the chosen index, which is always 0 since the limit is 1.
                // The reference is added only when one can be derived from the report id.
                val values = mutableMapOf(
                    "Input" to query,
                    "Selected Index" to "0",
                    "Template" to getTemplate().name
                )
                if (reference != null) {
                    values["Selected Reference"] = reference
                }
                TrackerUtility.sendEventWithMap(
                    "Library Reports",
                    "Autocomplete",
                    values
                )
                // The new report is queued and applied at once if the page is ready.
                makePendingRequest(request)
                // The section settings are also saved, so the section reopens on this report.
                workspaceManager.updateWorksheetSectionSettings(parent.worksheetSectionId!!, FactbookAppCommand.fromFeatureArguments(request).save().toString())
            }
        }
    }
}
