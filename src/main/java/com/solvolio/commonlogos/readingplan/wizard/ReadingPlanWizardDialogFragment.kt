/*
 * Shows a bundled web-component reading plan wizard inside a dialog and connects it to native
 * features. onCreateView sets up the WebView and creates the interop with this fragment as its
 * listener. onViewCreated checks connectivity, asks the view model to load, and loads the wizard
 * page once the state is Ready; WizardWebViewClient then reveals the page. The listener getters
 * seed the wizard from screen arguments and view model state, and the callbacks handle title,
 * close, subscription and notification requests. hasAdjustedReadingPlan survives recreation
 * through saved state and decides how the dialog reports back when dismissed.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentReadingPlanWizardBinding
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsFragment
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.digitallibrary.LicenseManagerFeature
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.squareup.moshi.Moshi

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ReadingPlanWizardDialogFragment : Hilt_ReadingPlanWizardDialogFragment(), ReadingPlanWizardInteropListener {

    // Views
    private var loadingIndicator: View? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var webView: WebView? = null

    private val viewModel: ReadingPlanWizardViewModel by viewModels()

    private var interop: ReadingPlanWizardInterop? = null
    private var toolbarManager: ToolbarManager? = null

    /**
     * Set by onReadingPlanAdjusted, saved in onSaveInstanceState and restored in onCreate;
     * onWizardDismissed reads it to choose between sending a result and a plain dismissal.
     */
    private var hasAdjustedReadingPlan = false

    @Inject
    lateinit var interopFactory: ReadingPlanWizardInterop.Factory
    @Inject
    lateinit var logosStoreRepository: LogosStoreRepository
    @Inject
    lateinit var moshi: Moshi
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var productConfiguration: ISharedProductConfiguration
    @Inject
    lateinit var readingPlansRepository: ReadingPlansRepository
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var syncManager: SyncManagerBase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, the fragment shows a toast and dismisses before binding, so the view model
        // is never asked to load. dismissAllowingStateLoss does not throw if state has already
        // been saved.
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(ApplicationUtility.getApplicationContext(), R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            dismissAllowingStateLoss()
            return
        }

        val binding = FragmentReadingPlanWizardBinding.bind(view)
        // The resource id is null when there are no arguments or the screen carries none.
        viewModel.load(getScreen()?.resourceId)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts when the view is started again, and
            // collectLatest drops unfinished handling of an older state.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { uiState ->
                    when (uiState) {
                        WizardUiState.Loading -> {
                            binding.loadingIndicator.visibility = View.VISIBLE
                            // The Loading state hides the WebView, but Ready does not show it;
                            // onWebPageLoaded does that once the page finishes.
                            binding.webview.visibility = View.GONE
                        }

                        is WizardUiState.Ready -> {
                            // Ready can be delivered again when collection restarts. The null-url
                            // check ensures the page is loaded only once per WebView.
                            if (webView?.url == null) {
                                webView?.loadUrl("file:///android_asset/webcomponents/readingplanwizard/android.html")
                            }
                        }
                    }
                }
        }
    }

    /**
     * The JSON string from the arguments is parsed on every read. A missing value gives null, and
     * malformed JSON is logged and also gives null instead of throwing. changeReadingDaysMode
     * below follows the same rules.
     */
    override val changeGoalsMode: ChangeGoalsModeOptionsDto? get() {
        return getScreen()?.changeGoalsModeOptions?.let {
            val adapter = moshi.adapter(ChangeGoalsModeOptionsDto::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
    }

    override val changeReadingDaysMode: ChangeReadingDaysModeOptionsDto? get() {
        return getScreen()?.changeReadingDaysModeOptions?.let {
            val adapter = moshi.adapter(ChangeReadingDaysModeOptionsDto::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
    }

    /**
     * Rebuilt from the arguments on every call; returns null when the fragment has no arguments.
     */
    private fun getScreen(): ReadingPlanWizardScreen? = arguments?.let { ReadingPlanWizardScreen.fromArgs(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false on first creation, when there is no saved state.
        hasAdjustedReadingPlan = savedInstanceState?.getBoolean("hasAdjustedReadingPlan") ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentReadingPlanWizardBinding.inflate(inflater, container, false)
        toolbarManager = ToolbarManager(binding.toolbarLayout.toolbar, requireActivity()).apply {
            // The up arrow calls dismiss directly rather than going through onWizardDismissed.
            showHomeAsUp(true, true) { dismiss() }
        }

        binding.webview.apply {
            webView = this
            loadingIndicator = binding.loadingIndicator

            setBackgroundColor(Color.TRANSPARENT)

            // JavaScript and DOM storage are enabled for the web component. The two file-URL
            // settings let the page loaded from android_asset reach other file URLs and other
            // origins.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            @Suppress("DEPRECATION")
            settings.allowFileAccessFromFileURLs = true
            @Suppress("DEPRECATION")
            settings.allowUniversalAccessFromFileURLs = true

            // Once loading finishes, onWebPageLoaded swaps the spinner for the WebView.
            webViewClient = WizardWebViewClient(::onWebPageLoaded)
            webChromeClient = ComponentWebChromeClient()

            stripSystemBarInsetsForSafeArea()

            // The interop receives the WebView and this fragment as its listener. It is held until
            // onDestroyView.
            interop = interopFactory.create(this, this@ReadingPlanWizardDialogFragment)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Clearing these references means the fragment holds no views after destruction, and later
        // callbacks that use them become no-ops.
        webView = null
        loadingIndicator = null
        interop = null
        toolbarManager = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("hasAdjustedReadingPlan", hasAdjustedReadingPlan)
        super.onSaveInstanceState(outState)
    }

    private fun onWebPageLoaded() {
        webView?.visibility = View.VISIBLE
        loadingIndicator?.visibility = View.GONE
    }

    override val preselectedResource: WizardPreselectedResourceDto? get() {
        // Only a Ready state carries a preselected resource, so this is null while loading.
        return viewModel.uiState.value.let { (it as? WizardUiState.Ready)?.preselectedResource }
    }

    override val preselectedTemplate: WizardPreselectedTemplateDto? get() {
        return getScreen()?.templateId?.let { WizardPreselectedTemplateDto(it) }
    }

    override val useNotificationMode: UseNotificationModeOptionsDto? get() {
        return getScreen()?.notificationReadingPlanId?.let {
            // This mode is offered only when a notification reading plan id exists, and the time
            // may still be null. Each getScreen call parses the arguments again.
            UseNotificationModeOptionsDto(it, getScreen()?.notificationTime)
        }
    }

    override fun onCloseWizardAndOpenDocument(documentId: String) {
        // The document id is turned into a sync key, for example "ab-cd-12" becomes
        // "Document:ReadingPlan:abcd12".
        val readingPlanId = "Document:ReadingPlan:${documentId.replace("-", "")}"
        // Runs in the fragment's scope rather than the view's, so the wait can outlive the view
        // but not the fragment. If the plan never appears, the result is still sent with a null
        // title.
        lifecycleScope.launch {
            val readingPlan = syncAndCheckForDocument(readingPlanId)
            screenNavigator.goBackWithResult(ReadingPlanWizardResult(readingPlanId, readingPlan?.title))
        }
    }

    override fun onUpdateModalTitle(title: String) {
        toolbarManager?.setTitle(title)
    }

    override fun onReadingPlanAdjusted() {
        hasAdjustedReadingPlan = true
    }

    override fun onWizardDismissed() {
        if (hasAdjustedReadingPlan) {
            // An adjusted plan is reported to the caller through the navigator. Otherwise the
            // dialog just closes.
            screenNavigator.goBackWithResult(ReadingPlanAdjustedResult)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun openSubscriptionPage(_uiLocations: List<String>) {
        // Launched in the view's scope, so the request is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            // The UI locations are not used here.
            val marketingInfos = logosStoreRepository.getMarketingInfos(LicenseManagerFeature.AI_GENERATED_READING_PLANS.license)

            // With upsell enabled, the in-app subscription screen opens. Otherwise the external
            // subscriptions URL opens through ACTION_VIEW, which does nothing if the fragment is
            // no longer attached to a context.
            if (logosStoreRepository.isSubscriptionUpsellEnabled()) {
                screenNavigator.navigate(SubscriptionScreen(StorefrontShowSubscription.Source.PROMOTION, marketingInfos))
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(productConfiguration.externalSubscriptionsUrl)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * The work runs on the main thread because it touches fragment managers and shows a dialog. If
     * notifications are already enabled, it returns true immediately. Otherwise it suspends until
     * the prompt posts its result.
     */
    override suspend fun requestNotificationPermission(): Boolean = withContext(Dispatchers.Main) {
        if (notificationRepository.areReadingPlanNotificationsEnabled()) {
            return@withContext true
        }
        // The result listener is registered before the dialog is shown so the result cannot be
        // missed. A missing "notificationsEnabled" key reads as false.
        suspendCancellableCoroutine { continuation ->
            childFragmentManager.setFragmentResultListener("ReadingPlanNotificationsResult", viewLifecycleOwner) { _, result ->
                val notificationsEnabled = result.getBoolean("notificationsEnabled")
                // The guard stops a late result from resuming a continuation that has already been
                // cancelled.
                if (continuation.isActive) {
                    continuation.resume(notificationsEnabled)
                }
            }
            val dialog = ReadingPlanNotificationsFragment.create(null)
            dialog.show(childFragmentManager, "ReadingPlanNotificationPermission")
            continuation.invokeOnCancellation {
                // Close the permission prompt if the caller stops waiting for it.
                (childFragmentManager.findFragmentByTag("ReadingPlanNotificationPermission") as? DialogFragment)?.dismiss()
            }
        }
    }

    /**
     * Runs on the IO dispatcher because the sync call blocks. If the plan never appears, it makes
     * 10 syncs with a 500 ms pause after each, about 5 seconds of pauses, and returns null. A
     * failed sync skips the lookup but still uses up an attempt.
     */
    private suspend fun syncAndCheckForDocument(readingPlanId: String): ReadingPlanDto? = withContext(Dispatchers.IO) {
        var attempts = 0
        var readingPlan: ReadingPlanDto? = null
        // Sync until the new reading plan shows up, up to 10 attempts with a short pause between them.
        while (readingPlan == null && attempts < 10) {
            syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem")).let { success ->
                if (success) {
                    readingPlan = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
                }
            }
            if (readingPlan == null) {
                delay(500L)
            }
            attempts++
        }
        readingPlan
    }

    companion object

    private class WizardWebViewClient(private val onLoaded: () -> Unit) : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load the URL, and that happens only for file URLs
            // under the wizard asset folder. For example, the android.html page is loaded, while
            // any https URL or any other file path is not loaded.
            return !url.startsWith("file://") || Uri.parse(url).path?.startsWith("/android_asset/webcomponents/readingplanwizard/") != true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // onLoaded runs after every finished page, so showing the WebView again on a later
            // page changes nothing.
            onLoaded()
        }
    }
}
