/*
 * Base fragment for ISBN entry screens that turns the view model's state into message bars,
 * vibration and navigation. On view creation it registers the view model's network callback with
 * the system connectivity manager and starts four lifecycle-bound collectors: network
 * availability, the checking flag, the lookup result and ISBN validity. The callback is
 * unregistered in onDestroyView. Each non-null result goes to a handler and is then cleared in the
 * view model. Every message bar is built by createMessageBar, which hides the current bar first
 * and registers the fragment as hide listener, so a hidden bar can give way to the "currently
 * scanning" bar.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.VibrationEffect
import android.os.VibratorManager
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.R
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.android.view.ViewUtility
import com.solvolio.printlibrary.isbnentry.model.IsbnModelState
import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.messagebar.OnHideListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class IsbnFragment : Hilt_IsbnFragment(), OnHideListener {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var isbnViewModelFactory: IsbnViewModel.Factory

    /**
     * When non-null, applied as the bottom margin of every new message bar.
     */
    open var overrideBottomMargin: Int? = null

    /**
     * Bars are attached to this view; when it is null, createMessageBar shows nothing.
     */
    abstract val rootView: ViewGroup?

    private var logosMessageBar: LogosMessageBar? = null

    /**
     * Built lazily with the injected factory, so the first access here (in onViewCreated) comes
     * after field injection.
     */
    protected val viewModel by viewModels<IsbnViewModel> {
        IsbnViewModel.provideFactory(isbnViewModelFactory)
    }

    // Subclasses override this with true for the currently scanning message to show
    open val showCurrentlyScanningToast = false

    /**
     * False while the related-matches screen is open and true again once it returns a choice; only
     * showRelatedMatches changes it.
     */
    protected var enableScanning = true
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(viewModel.networkCallback)

        // Each collector runs only while the view lifecycle is at least STARTED, and collectLatest
        // cancels unfinished handling when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkAvailable
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collectLatest { available ->
                    networkAvailable(available)
                    // Losing the network removes any visible bar.
                    if (!available) {
                        hideMessageBar()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.checkingIsbn
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collectLatest { checking ->
                    if (checking) {
                        // The loading bar does not auto-hide; it stays until replaced, hidden, or
                        // closed through the close listener, which stops processing and cancels
                        // the subclass job.
                        createMessageBar(
                            text = getString(R.string.loading),
                            messageBarStyle = LogosMessageBar.MessageBarStyle.TRANSPARENT,
                            dismissStyle = LogosMessageBar.DismissStyle.CLOSE,
                            autoHide = false
                        )
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isbnResult
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collectLatest { result ->
                    result?.let {
                        // The when covers all six result states, and Retry carries no data to
                        // show.
                        when (it) {
                            is IsbnModelState.Found -> isbnFound(it)
                            is IsbnModelState.AlreadyAdded -> isbnAlreadyAdded(it)
                            is IsbnModelState.RelatedMatches -> showRelatedMatches(it)
                            is IsbnModelState.NotAvailable -> isbnNotAvailable(it)
                            is IsbnModelState.NotFound -> isbnNotFound(it)
                            is IsbnModelState.Retry -> showRetryError()
                        }
                        // Cleared after dispatch; a null value that reaches this collector is
                        // skipped by the let above.
                        viewModel.clearResult()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.validIsbn
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collectLatest { valid ->
                    validIsbn(valid)
                }
        }
        // Sends the current connectivity state to the view model once, after the collectors are
        // started.
        viewModel.networkConnection(ConnectivityUtility.isConnectedAndInternet())
    }

    open fun validIsbn(validIsbn: Boolean) {
        // to be overridden
    }

    abstract fun networkAvailable(available: Boolean)

    abstract fun cancelJob()

    override fun onDestroyView() {
        super.onDestroyView()
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(viewModel.networkCallback)
    }

    /**
     * Runs when a bar built by createMessageBar hides; unless a check is running, the scanning bar
     * takes its place.
     */
    override fun onHide() {
        if (!viewModel.checkingIsbn.value) {
            showCurrentlyScanning()
        }
    }

    /**
     * Shown only when the network is available and the subclass opts in; it cannot be dismissed
     * and does not auto-hide.
     */
    protected fun showCurrentlyScanning() {
        if (viewModel.networkAvailable.value && showCurrentlyScanningToast) {
            createMessageBar(
                text = getString(R.string.isbn_currently_scanning),
                messageBarStyle = LogosMessageBar.MessageBarStyle.TRANSPARENT,
                dismissStyle = LogosMessageBar.DismissStyle.NOT_DISMISSIBLE,
                autoHide = false
            )
        }
    }

    protected fun createMessageBar(
        text: String,
        resourceId: String? = null,
        resourceVersion: String? = null,
        messageBarStyle: LogosMessageBar.MessageBarStyle = LogosMessageBar.MessageBarStyle.BASIC,
        dismissStyle: LogosMessageBar.DismissStyle = LogosMessageBar.DismissStyle.CLOSE,
        onClickListener: View.OnClickListener? = null,
        autoHide: Boolean = true
    ) {
        // hideMessageBar runs before the field is replaced, so the previous bar is hidden and the
        // field always refers to the newest bar.
        viewLifecycleOwner.lifecycleScope.launch {
            hideMessageBar()

            // The text is parsed as HTML in legacy mode, so string resources may contain markup.
            val message = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            // With no root view the coroutine ends here: the old bar is already hidden, no new bar
            // is made, and the field keeps the old one.
            logosMessageBar =
                LogosMessageBar.makeToast(rootView ?: return@launch, requireContext(), message)
            // A cover image is set only when both the resource id and the version are non-null.
            resourceId?.let {
                logosMessageBar?.setCoverImageResourceId(it, resourceVersion ?: return@let)
            }

            logosMessageBar?.setStyle(messageBarStyle)
            logosMessageBar?.setDismissStyle(dismissStyle)
            // Closing any bar stops processing in the view model and cancels the subclass job.
            logosMessageBar?.setCloseListener {
                viewModel.processingStopped()
                cancelJob()
            }
            onClickListener?.let { listener ->
                logosMessageBar?.setOnClickListener(listener)
            }
            overrideBottomMargin?.let {
                logosMessageBar?.setBottomMarginOverride(it)
            }

            // Makes onHide run when this bar hides.
            logosMessageBar?.setHideListener(this@IsbnFragment)

            logosMessageBar?.show(autoHide)
        }
    }

    /**
     * If [hapticFeedback] is true vibrate with a small duration, otherwise
     * vibrate with a longer duration
     */
    private fun hapticFeedback(hapticFeedback: Boolean = true) {
        val vibratorManager =
            requireContext().getSystemService(VibratorManager::class.java)
        // A missing manager or vibrator skips vibration without error.
        val vibrator = vibratorManager?.defaultVibrator
        // 100 ms confirms a success and 500 ms signals a failure; -1 is
        // VibrationEffect.DEFAULT_AMPLITUDE.
        val duration = if (hapticFeedback) 100L else 500L
        vibrator?.vibrate(VibrationEffect.createOneShot(duration, -1))
    }

    /**
     * Success path: a short vibration and a basic bar showing the resource cover.
     */
    internal fun isbnFound(foundViewModel: IsbnModelState.Found) {
        val message = getString(R.string.isbn_scanner_resource_added, foundViewModel.resourceTitle)
        hapticFeedback()
        createMessageBar(message, foundViewModel.resourceId, foundViewModel.resourceVersion)
    }

    /**
     * Same as isbnFound but with the already-added message; it also uses the short vibration and
     * the cover image.
     */
    internal fun isbnAlreadyAdded(alreadyAddedViewModel: IsbnModelState.AlreadyAdded) {
        val message = getString(
            R.string.isbn_scanner_resource_already_added,
            alreadyAddedViewModel.resourceTitle
        )
        hapticFeedback()
        createMessageBar(
            message,
            alreadyAddedViewModel.resourceId,
            alreadyAddedViewModel.resourceVersion
        )
    }

    internal fun isbnNotAvailable(notAvailableViewModel: IsbnModelState.NotAvailable) {
        val message = getString(
            R.string.isbn_scanner_not_available,
            notAvailableViewModel.resourceTitle
        )
        // The long vibration marks a failure; the warning bar has no cover image.
        hapticFeedback(false)
        createMessageBar(message, messageBarStyle = LogosMessageBar.MessageBarStyle.WARNING)
    }

    internal fun isbnNotFound(notFoundViewModel: IsbnModelState.NotFound) {
        val message = getString(R.string.isbn_scanner_not_found, notFoundViewModel.isbn)
        hapticFeedback(false)
        createMessageBar(message, messageBarStyle = LogosMessageBar.MessageBarStyle.WARNING)
    }

    internal fun showRelatedMatches(relatedMatchesViewModel: IsbnModelState.RelatedMatches) {
        // Scanning stays off until the related-matches screen hands back a result.
        enableScanning = false
        hapticFeedback(false)
        rootView?.let { ViewUtility.hideIme(it) }
        // Opens the related-matches screen and waits for a String result.
        screenNavigator.navigateForResult<String>(
            IsbnRelatedMatchesScreen(
                title = relatedMatchesViewModel.title,
                author = relatedMatchesViewModel.author,
                scannedIsbn = relatedMatchesViewModel.isbnEntry.isbn,
                relatedMatches = relatedMatchesViewModel.relatedMatches
            )
        ) { userChoice ->
            enableScanning = true
            showCurrentlyScanning()

            // Launched in viewModelScope, so the call runs in the view model's scope and not in
            // the fragment view's lifecycle.
            viewModel.viewModelScope.launch {
                // A non-empty string is the chosen match; an empty string, such as "", counts as
                // cancelled and sends only the scanned ISBN.
                if (userChoice.length > 0) {
                    viewModel.addedFromRelatedMatch(relatedMatchesViewModel.isbnEntry, userChoice)
                } else {
                    viewModel.cancelledFromRelatedMatch(relatedMatchesViewModel.isbnEntry.isbn)
                }
            }
        }

        // Hides the current bar, such as the loading bar, once navigation has been requested.
        hideMessageBar()
    }

    /**
     * Unlike the other error handlers, this one gives no vibration.
     */
    internal fun showRetryError() {
        val message = getString(R.string.isbn_retry_error)
        createMessageBar(message, messageBarStyle = LogosMessageBar.MessageBarStyle.WARNING)
    }

    internal fun hideMessageBar() {
        // Only a visible bar is hidden, so an already hidden bar is left alone.
        if (logosMessageBar?.visibility == View.VISIBLE) {
            logosMessageBar?.hide()
        }
    }
}
