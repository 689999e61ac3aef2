/*
 * Shows the dashboard as a bundled web page inside a WebView and keeps that page in step with app
 * state. onViewCreated builds the interop bridge, wires the toolbar buttons and loads the page. It
 * then starts collectors tied to the view lifecycle, which reload the page on sign-in, app mode
 * changes and document sync changes, and push upsell, badge and inset updates. The web client
 * serves some requests locally and sends link taps to the interop, the workspace manager or a
 * generic URL handler. Listeners added in onViewCreated are removed in onDestroyView, while the
 * interop is closed in onDestroy.
 */
package com.solvolio.commonlogos.dashboard

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.databinding.DashboardFragmentBinding
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.notifications.NotificationCenterScreen
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.StorefrontOpen
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.main.StaleTabHelper
import com.solvolio.store.StoreScreen
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment() {

    companion object {
        /**
         * Tag for the Log calls made by the web client below.
         */
        private val TAG = DashboardFragment::class.java.simpleName

        fun newInstance() = DashboardFragment()
    }

    /**
     * Field-injected, handed to the interop factory, and read for the loading flag and the unread
     * notification count.
     */
    @Inject internal lateinit var viewModel: DashboardViewModel
    private val savedLayoutsViewModel: SavedLayoutsViewModel by viewModels()
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
    /**
     * Set in onCreateView; reloadWebView checks isInitialized, so a call made before the view
     * exists does nothing.
     */
    internal lateinit var binding: DashboardFragmentBinding
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var commonInteropFactory: CommonInterop.Factory
    @Inject lateinit var interopFactory: DashboardInterop.Factory
    /**
     * Assigned inside a coroutine in onViewCreated, not synchronously; onDestroy checks
     * isInitialized, but shouldOverrideUrlLoading and the upsell collector use it without a check.
     */
    internal lateinit var interop: DashboardInterop
    @Inject lateinit var authenticationAuthority: AuthenticationAuthority
    @Inject lateinit var settingsModel: SettingsModel
    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private var normalModeListener: DefaultSettingsModel.OnAppSettingsChangedListener? = null
    @Inject lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor
    @Inject lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier
    @Inject lateinit var logosStoreRepository: LogosStoreRepository
    @Inject lateinit var storefrontTelemetry: StorefrontTelemetry
    @Inject lateinit var notificationPromptLauncher: NotificationPromptLauncher
    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var keyValueStore: KeyValueStore
    @Inject lateinit var workspaceManager: IWorkspaceManager
    /**
     * markInactive is called when the visible dashboard stops or is hidden, and isStale is checked
     * when it starts or is shown again, to decide whether to reload.
     */
    private val staleTabHelper = StaleTabHelper()

    /**
     * Only the prompt-date key matters, because both the badge and the store button depend on
     * whether a prompt date is stored; other keys, including null, are ignored.
     */
    private val preferencesListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "LAST_NOTIFICATION_PROMPT_DATE") updateNotificationBadge()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the binding is kept for the whole view lifetime.
        binding = DashboardFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every sign-in emission reloads the page; collectLatest cancels any unfinished handling
        // when a new emission arrives, and the view lifecycle scope ends the collection when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            authenticationAuthority.onSignIn.collectLatest {
                reloadWebView()
            }
        }

        // Only the APP_MODE key reloads the page; every other settings key falls through the when
        // without effect.
        normalModeListener = DefaultSettingsModel.OnAppSettingsChangedListener { key ->
            when (key) {
                "APP_MODE" -> {
                    reloadWebView()
                }
            }
        }.also {
            settingsModel.addOnAppSettingsChangedListener(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val loadingProgress = binding.loadingProgressInclude.loadingProgress
            // The progress indicator is shown before the interop exists or the page starts
            // loading; the isLoading collector below hides it later.
            loadingProgress.isVisible = true

            // Created before loadUrl below, so the bridge is in place when the page loads and when
            // its links are handled.
            interop = interopFactory.create(
                    binding.webView,
                    viewModel,
                    viewLifecycleOwner.lifecycleScope,
                    parentFragmentManager,
                    savedLayoutsViewModel
            )

            binding.apply {
                toolbar.setNavigationOnClickListener { goBack() }
                // Hide the navigation icon on the dashboard
                toolbar.navigationIcon = null
                // The open id from telemetry is passed to StoreScreen, so later store telemetry
                // can be tied to this toolbar open.
                buttonStore.setOnClickListener {
                    val openId = storefrontTelemetry.trackOpen(StorefrontOpen.Source.DASHBOARD_TOOLBAR)
                    screenNavigator.navigate(StoreScreen(telemetryOwnerId = openId))
                }
                buttonNotification.setOnClickListener {
                    screenNavigator.navigate(NotificationCenterScreen())
                }
                webView.apply {
                    setBackgroundColor(
                        ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.backgroundColorPrimary)
                    )
                    settings.apply {
                        // Pins web text zoom at 100 percent.
                        textZoom = 100
                        javaScriptEnabled = true
                        // Lets page media start playing without a user tap.
                        mediaPlaybackRequiresUserGesture = false
                    }
                    // The qualified reference picks the fragment's client property; a bare
                    // webViewClient inside this apply would resolve to the WebView's own property.
                    webViewClient = this@DashboardFragment.webViewClient
                    webChromeClient = ComponentWebChromeClient()
                    // A file URL, so its later navigations take the file branch of
                    // shouldOverrideUrlLoading and its image requests reach the file checks in
                    // shouldInterceptRequest.
                    loadUrl("file:///android_asset/webcomponents/homepage/android.html")
                }

                // Let the web content handle the system bar insets as safe area
                binding.webView.stripSystemBarInsetsForSafeArea()

                // A child of the enclosing coroutine, collected only while the view is at least
                // STARTED.
                launch {
                    viewModel.isLoading
                        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                        .collectLatest { isLoading ->
                            if (!isLoading) delay(100L)
                            loadingProgress.isVisible = isLoading
                            // Hidden with alpha, not visibility, which matches reloadWebView
                            // setting alpha to 0 before it reloads.
                            binding.webView.alpha = if (isLoading) 0f else 1f
                        }
                }
            }
        }

        // Listen for document sync changes and reload webview if needed
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                documentSyncChangeNotifier.documentsChangedFlow.collectLatest {
                    // The view model is told about the sync change before the page reloads.
                    viewModel.onDeviceSyncChanged()
                    reloadWebView()
                }
            }
        }

        // Listen for upsell message updates - update bridge data when changed (skip initial emission)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // drop(1) applies to each new collection, so after every return to STARTED the
                // first value is skipped again. The emitted message is unused because the interop
                // refreshes its own data.
                logosStoreRepository.dashboardUpsellMessage
                    .drop(1)
                    .collectLatest { upsellMessage ->
                        interop.updateUpsellMessage()
                    }
            }
        }

        // Show the notification prompt on dashboard load if needed
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs once for each view creation and is not tied to STARTED.
            notificationPromptLauncher.tryShowOnDashboardLoad()
        }

        // Observe unread notification count for the badge
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new count refreshes the badge and the bell's content description.
                viewModel.unreadNotificationCount
                    .collectLatest { count -> updateNotificationBadge(count) }
            }
        }

        // Update the badge when the last notification prompt date changes
        keyValueStore.registerListener(preferencesListener)

        // Each bottom inset emitted while the view is STARTED is applied to the WebView's bottom
        // margin.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                contentInsetsViewModel.contentBottomInset.collectLatest { bottomInset ->
                    updateWebViewBottomMargin(bottomInset)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // While hidden, onHiddenChanged has already marked the tab inactive, so only a visible
        // dashboard is marked here.
        if (!isHidden) staleTabHelper.markInactive()
    }

    override fun onStart() {
        super.onStart()
        // A hidden dashboard is not reloaded on start; onHiddenChanged handles the check when it
        // is shown again.
        if (!isHidden && staleTabHelper.isStale()) reloadWebView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show act as stop and start for this tab, because fragment transactions that
        // hide it may not stop it.
        if (hidden) {
            staleTabHelper.markInactive()
        } else if (staleTabHelper.isStale()) {
            reloadWebView()
        }
    }

    override fun onDestroyView() {
        // Removes what onViewCreated registered; the coroutine collectors end on their own with
        // the view lifecycle scope.
        keyValueStore.unregisterListener(preferencesListener)
        normalModeListener?.let { settingsModel.removeOnAppSettingsChangedListener(it) }
        normalModeListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers a fragment whose view coroutine never got far enough to create the
        // interop.
        if (::interop.isInitialized) interop.close()
    }

    /**
     * The toolbar click handler ignores the returned result.
     */
    private fun goBack(): Boolean {
        return screenNavigator.goBack()
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "onPageFinished: $url")
        }

        // Suppressed because openRawResource is given drawable ids below.
        @SuppressLint("ResourceType")
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // The custom scheme interceptor gets the first chance, and any non-null response it
            // gives is returned as is.
            val logosUrlSchemeResponse = logosUrlSchemeInterceptor.shouldInterceptRequest(request)
            if (logosUrlSchemeResponse != null) return logosUrlSchemeResponse

            // Only file-scheme paths are checked for the two bundled image kinds.
            if (request?.url?.scheme == "file") {
                val path = request.url.path
                if (path != null) {
                    when {
                        path.contains("reading_plan_image") -> {
                            // For a path such as /x/reading_plan_image/abc/1.jpg, the text after
                            // the marker is abc/1.jpg and the text before the next slash is abc;
                            // without a further slash, the whole rest of the path is used.
                            val rawImageId = path.substringAfter("reading_plan_image/").substringBefore('/')
                            // An unknown name gives null, which is logged below and then falls
                            // through to return null.
                            val drawableId = ReadingPlanTemplateImage.enumValueOrNull(rawImageId)?.drawableId
                            if (drawableId != null) {
                                val inputStream = context?.resources?.openRawResource(drawableId)
                                // Served as JPEG whatever the resource holds; the TICH branch
                                // below uses PNG.
                                return WebResourceResponse("image/jpeg", "UTF-8", inputStream)
                            } else {
                                Log.e(TAG, "shouldInterceptRequest: No drawable found for template image: $rawImageId")
                            }
                        }

                        path.contains("tich_image") -> {
                            val rawImageId = path.substringAfter("tich_image/").substringBefore('/')
                            // Same lookup as above, but using the tich_image marker and the
                            // TodayInChristianHistoryImage enum.
                            val drawableId = TodayInChristianHistoryImage.enumValueOrNull(rawImageId)?.drawableId
                            if (drawableId != null) {
                                val inputStream = context?.resources?.openRawResource(drawableId)
                                return WebResourceResponse("image/png", "UTF-8", inputStream)
                            } else {
                                Log.e(TAG, "shouldInterceptRequest: No drawable found for tich image: $rawImageId")
                            }
                        }
                    }
                }
            }

            // Null lets the WebView load the request itself.
            return null
        }

        // Returning true cancels the WebView's own navigation; returning false lets it load the
        // URL.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d(TAG, "shouldOverrideUrlLoading")
            request?.url?.let { url ->
                val uri = url.toString()
                // requireContext throws if the fragment is no longer attached.
                val context = requireContext()

                when {
                    // The interop is tried first, and a true result means it has consumed the URL.
                    interop.handleUrl(uri, context) -> return true

                    url.scheme == "file" -> return false // return false to load the page

                    else -> {
                        // Route URLs that convert to Logos URIs through the workspace manager
                        val logosUri = CommonUrlUtility.convertToLogosUri(url)
                        // URLs that convert to a Logos URI open through the workspace manager
                        // instead of inside the WebView.
                        if (logosUri != null) {
                            workspaceManager.route(ReadingFeatureArguments(logosUri))
                        } else {
                            // Other URLs go to the generic handler.
                            CommonUrlUtility.handleUri(url, context, EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER))
                        }
                    }
                }
            }
            // This line is also reached when the request or its URL is null, so those navigations
            // are cancelled too.
            return true // return true so webview doesn't reload page
        }
    }

    /** Updates the notification badge on the toolbar. */
    internal fun updateNotificationBadge(unreadCount: Int = viewModel.unreadNotificationCount.value) {
        // The default argument is read when the call is made, so calls from the preferences
        // listener use the view model's current count.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.apply {
                // The bell is always shown; only the badge on it depends on the count and the
                // prompt date.
                binding.bellGroup.isVisible = true
                buttonNotification.contentDescription = if (unreadCount > 0) {
                    getString(R.string.notification_center_title_with_count, unreadCount)
                } else {
                    getString(R.string.notification_center_title)
                }
                // The store button and the badge both depend on a stored prompt date, where null
                // means no prompt date has been saved.
                viewLifecycleOwner.lifecycleScope.launch {
                    val hasPrompted =
                        keyValueStore.getNotificationPromptDate() != null
                    buttonStore.isVisible = hasPrompted

                    // Show badge if user has prompted and there are unread notifications
                    val showBadge = hasPrompted && unreadCount > 0
                    if (!showBadge) {
                        // When the badge is hidden, its text is left unchanged, since it is not
                        // visible.
                        notificationBadge.isVisible = false
                    } else {
                        notificationBadge.isVisible = true
                        notificationBadgeText.isVisible = true
                        // Counts up to 9 are shown as digits, so 5 shows as 5, while 12 shows the
                        // overflow string.
                        notificationBadgeText.text = if (unreadCount > 9) {
                            getString(R.string.notification_badge_overflow)
                        } else {
                            unreadCount.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls onWebViewReloading first, then hides the page with alpha, then reloads the current
     * URL, which is the asset page unless the page navigated elsewhere.
     */
    internal fun reloadWebView() {
        if (::binding.isInitialized) {
            viewModel.onWebViewReloading()
            binding.webView.alpha = 0f
            binding.webView.reload()
        }
    }
}
