/*
 * Shows a subscription offer as a full-height bottom-sheet dialog: a web page in a WebView
 * surrounded by native term tabs and a buy button. A SubscriptionViewModel, built from the screen
 * arguments in onViewCreated, holds the URL, loading, error, term and purchase state. The WebView
 * client writes loading and error back into it, and a JavaScript bridge forwards tier choices from
 * the page. Each observed flow calls updateViewVisibilities, which derives which views show from
 * the current values. Purchases go through ProductPurchaseViewModel with telemetry built from the
 * arguments and price.
 */
package com.solvolio.store.subscription

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.InterstitialResult
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.store.product.ProductPurchaseViewModel
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.view.bottomsheet.enableSwipeToDismiss
import com.solvolio.utility.view.text.setTextSubstringClickable
import com.solvolio.utility.view.web.WebViewUtility
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle

@AndroidEntryPoint
class SubscriptionFragment : Hilt_SubscriptionFragment() {

    @Inject
    lateinit var productPurchaseViewModel: ProductPurchaseViewModel

    /**
     * Assigned from the screen arguments in onViewCreated; any member that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var subscriptionViewModel: SubscriptionViewModel

    @Inject
    lateinit var viewModelFactory: SubscriptionViewModel.Factory

    @Inject
    lateinit var keyValueStore: KeyValueStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentSubscriptionBinding.bind(view)
        val args = SubscriptionScreen.fromArgs(requireArguments())
        // The same arguments are parsed again in purchaseSubscription to pick the telemetry
        // source.
        subscriptionViewModel = viewModelFactory.create(args.marketingInfos, args.source)

        binding.closeButton.setOnClickListener { dismiss() }

        val offlineDisplay = binding.offlineDisplay
        offlineDisplay.root.setBackgroundColor(Color.TRANSPARENT)
        offlineDisplay.connectionMessage.setTextColor(
            view.context.getColor(R.color.slate_extra_light))

        // JavaScript must be on for the page's scripts and for the message listener injected in
        // onPageFinished.
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Page scripts reach this object as SubscriptionInterop. Only @JavascriptInterface methods
        // are callable, and WebView calls them off the main thread.
        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onTierSelected(tier: String) {
                subscriptionViewModel.selectTier(tier)
            }
        }, "SubscriptionInterop")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // With no request or URL, returning false lets the WebView load normally.
                val url = request?.url ?: return false
                // Only an exact path match leaves the WebView: /configure/subscriptions on any
                // host opens in the browser, and true cancels the in-view load. A path of
                // /configure/subscriptions/ with a trailing slash stays inside.
                return if (url.path == "/configure/subscriptions") {
                    IntentUtility.openUrlInBrowser(requireContext(), url, false)
                    true
                } else {
                    false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // While true, updateViewVisibilities hides the web content and buy button and
                // shows the spinner.
                subscriptionViewModel.isLoading.value = true
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Clearing the flag lets the content show unless an error was set. The script
                // injected below ignores messages without a non-empty string kind, so {kind:
                // "premium"} calls onTierSelected("premium") but {kind: 5} or {kind: ""} does
                // nothing.
                subscriptionViewModel.isLoading.value = false

                // The WebView content can render beneath the bottom buy button; add a spacer of the buy button's measured height so the end of the content stays readable.
                binding.buyButtonBackground.post {
                    // Posting defers the read until after the pending layout pass, so the height
                    // is the measured one rather than 0.
                    val buyButtonHeight = binding.buyButtonBackground.height
                    with(WebViewUtility) {
                        binding.webView.addBottomSpacer(buyButtonHeight)
                    }
                }

                // Forward tier selections posted as window messages to the SubscriptionInterop bridge.
                binding.webView.evaluateJavascript(
                    """
                    window.addEventListener("message", function(event) {
                        var tier = (event.data && typeof event.data.kind === "string") ? event.data.kind : "";
                        if (tier) { SubscriptionInterop.onTierSelected(tier); }
                    });
                    """.trimIndent(), null
                )
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // Only a failure of the main subscription URL, compared as an exact string, sets
                // an error. Failed images or scripts, or a URL that differs in form, are ignored.
                when (request?.url?.toString()) {
                    subscriptionViewModel.url.value -> {
                        // Once loading stops, this error makes updateViewVisibilities replace the
                        // web content with the offline display.
                        subscriptionViewModel.error.value = InterstitialResult.Failure.ServerError
                    }
                }
            }
        }

        // Match the WebView's background to the modal's background.
        binding.webView.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                context, R.attr.subscriptionModalBackground
            )
        )

        with(offlineDisplay) {
            // The same refresh string is inserted into the message and then matched as the
            // clickable substring, so both must stay identical.
            val refreshText = getString(R.string.internet_connection_required_refresh)
            connectionMessage.text =
                getString(R.string.internet_connection_required, refreshText)
            connectionMessage.setTextSubstringClickable(
                refreshText,
                ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor),
            ) {
                // Tapping the refresh phrase asks the view model to load again; the views change
                // only through the flows observed below.
                subscriptionViewModel.loadSubscription()
            }
        }

        // Lets content behind the buy button show through; the alpha value is defined at the
        // bottom of the file.
        binding.buyButtonBackground.background.setAlpha(ALPHA_SEMI_TRANSPARENT)

        subscriptionViewModel.isLoading
            .observeLatestInLifecycle(viewLifecycleOwner) { isLoading ->
                updateViewVisibilities(binding)

                binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

        // The listener is replaced on each emission so it captures the latest subscription; while
        // that value is null, taps do nothing.
        subscriptionViewModel.selectedSubscription
            .observeLatestInLifecycle(viewLifecycleOwner) { subscription ->
                binding.buyButton.setOnClickListener {
                    subscription?.let { purchaseSubscription(it) }
                }
            }

        // combine waits until both flows have emitted, then passes the term tabs both values
        // together; the tabs are rebuilt and reselected because they depend on the options list.
        viewLifecycleOwner.lifecycleScope.launch {
            observeSubscriptionTerms(
                combine(
                    subscriptionViewModel.termOptions,
                    subscriptionViewModel.savingsPercent,
                ) { terms, savingsPercent -> terms to savingsPercent },
                viewLifecycleOwner,
                Lifecycle.State.STARTED,
                binding,
            )
        }

        subscriptionViewModel.selectedTerm
            .observeLatestInLifecycle(viewLifecycleOwner) {
                updateSelectedTerm(binding.tabsTerms)
            }

        // A null URL loads nothing, and updateViewVisibilities then hides the web content and buy
        // button because loaded is false.
        subscriptionViewModel.url.observeLatestInLifecycle(viewLifecycleOwner) { url ->
            url?.let { binding.webView.loadUrl(it) }

            updateViewVisibilities(binding)
        }

        subscriptionViewModel.error
            .observeLatestInLifecycle(viewLifecycleOwner) {
                updateViewVisibilities(binding)
            }

        subscriptionViewModel.purchaseSuccess
            .observeLatestInLifecycle(viewLifecycleOwner) { success ->
                updateViewVisibilities(binding)
                // Only a true value closes the dialog; false just refreshes visibility.
                if (success) dismiss()
            }

        // Any emission closes the dialog, whatever its value.
        productPurchaseViewModel.showAlreadySubscribedSignal
            .observeLatestInLifecycle(viewLifecycleOwner) {
                dismiss()
            }
    }

    /**
     * Worked cases: URL set, not loading, no error shows the web view and buy button only. An
     * error while loading shows only the spinner. An error after loading shows only the offline
     * display. A null URL with nothing loading shows nothing.
     */
    internal fun updateViewVisibilities(binding: FragmentSubscriptionBinding) {
        val loaded = subscriptionViewModel.url.value != null
        val isLoading = subscriptionViewModel.isLoading.value
        val error = subscriptionViewModel.error.value
        val success = loaded && !isLoading && error == null

        binding.webView.visibility = if (success) View.VISIBLE else View.GONE
        binding.buyButtonBackground.visibility = if (success) View.VISIBLE else View.GONE
        binding.offlineDisplay.root.visibility =
            if (error != null && !isLoading) View.VISIBLE else View.GONE
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The casts below assume super returns a BottomSheetDialog. The opened flag is set on
        // every creation, including recreation after a configuration change.
        return super.onCreateDialog(savedInstanceState).also {
            // Remember that the subscription modal has been opened.
            keyValueStore.subscriptionOpened = true

            // Set custom animations
            it.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)

            // The sheet view is looked up in the show listener. If it is not found, full height
            // and background are skipped.
            it.setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

                bottomSheet?.let { sheet ->
                    setupFullHeight(sheet)
                    sheet.setBackgroundColor(
                        ContextUtility.obtainStyledColorAttribute(
                            context,
                            R.attr.subscriptionModalBackground
                        )
                    )
                }
            }

            (it as BottomSheetDialog).behavior.apply {
                // Disable fit to content (subscription has internal scroll)
                isFitToContents = false

                // Open fully expanded
                state = BottomSheetBehavior.STATE_EXPANDED

                // Skip the collapsed state
                skipCollapsed = true

                // Dismiss the fragment when the sheet is swiped away
                enableSwipeToDismiss {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // onViewCreated binds this view with FragmentSubscriptionBinding, so both must use the
        // same layout.
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logged on every dismissal, since the close button, swipe, purchase success and
        // already-subscribed signal all end in dismiss.
        ampli.storefrontCloseSubscription()
        super.onDismiss(dialog)
    }

    /**
     * MATCH_PARENT, together with isFitToContents = false and STATE_EXPANDED, makes the sheet open
     * at full screen height.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Start the purchase flow for [subscription]; a free-trial offer is reported to telemetry with a price of zero.
     */
    internal fun purchaseSubscription(subscription: InAppProduct.Subscription) {
        // buyProduct needs the activity, so with none attached the tap does nothing.
        val activity = activity ?: return
        // The source is mapped by enum name. If the screen's source has no matching
        // StorefrontPurchased.Source constant, or the arguments are missing, the exception is
        // caught and UNKNOWN is used.
        val source = runCatching {
            StorefrontPurchased.Source.valueOf(SubscriptionScreen.fromArgs(requireArguments()).source.name)
        }.getOrNull()
            ?: StorefrontPurchased.Source.UNKNOWN
        // A price with a free-trial offer reports 0. A price without one, or a null price, reports
        // the view model's priceUSD.
        val telemetryPrice = subscription.price?.takeIf { it.hasFreeTrialOffer }
            ?.let { BigDecimal(0) }
            ?: subscriptionViewModel.priceUSD
        val telemetry = ProductPurchaseTelemetry(
            subscription.sku,
            telemetryPrice,
            source,
            subscription.id,
        )
        productPurchaseViewModel.buyProduct(subscription, activity, telemetry)
    }

    internal fun updateSelectedTerm(tabLayout: TabLayout) {
        val term = subscriptionViewModel.selectedTerm.value
        // With options [monthly, yearly] and yearly selected, index is 1. A selection missing from
        // the list, or null, gives -1 and falls back to tab 0.
        val index = subscriptionViewModel.termOptions.value.indexOf(term).takeIf { it >= 0 } ?: 0
        // getTabAt returns null when the tabs are not built yet or are fewer than index + 1, and
        // then nothing is selected.
        tabLayout.getTabAt(index)?.select()
    }

    companion object
}

/**
 * Drawable alpha runs from 0 to 255, so 191 is about 75% opaque.
 */
private const val ALPHA_SEMI_TRANSPARENT = 191
