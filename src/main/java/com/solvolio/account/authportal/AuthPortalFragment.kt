/*
 * Hosts the account sign-in or registration web portal in a WebView, shown as a dialog. The view
 * model publishes temporary OAuth credentials, and each non-null value becomes a portal URL that
 * the WebView loads. When the portal redirects to the app host, the web client passes the verifier
 * back to the view model. The view model's loading, dismissibility, success and error flows then
 * drive the progress bar, toolbar, offline panel, snackbars and navigation. Every collector runs
 * only while the view is at least STARTED, and a dismissal pops the navigator when the current
 * screen is an AuthPortalScreen.
 */
package com.solvolio.account.authportal

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentAuthenticationPortalBinding
import com.solvolio.commonlogos.databinding.OfflineDisplayBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountResult
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.view.showCustomSnackbar
import com.solvolio.utility.view.text.setTextSubstringClickable
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AuthPortalFragment : Hilt_AuthPortalFragment() {
    private val viewModel: AuthPortalViewModel by viewModels()

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * Assigned in onViewCreated before any collector is launched; the loading and error collectors
     * read it to hide or show the offline panel.
     */
    lateinit var offlineDisplay: OfflineDisplayBinding

    @Inject
    lateinit var productConfiguration: ISharedProductConfiguration

    companion object {
        /**
         * The action is stored under "oauth_action", the same key onViewCreated reads back to pick
         * the register or authorize endpoint.
         */
        fun create(action: OAuth.Action): AuthPortalFragment {
            return AuthPortalFragment().apply {
                arguments = bundleOf(
                    "oauth_action" to action
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built; on larger
        // displays the default dialog style stays.
        if (ApplicationUtility.isSmallDisplay()) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_authentication_portal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is null when the fragment is not shown as a dialog, so these window settings
        // are then skipped.
        dialog?.apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window?.setBackgroundDrawableResource(R.color.transparent)
            window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val binding = FragmentAuthenticationPortalBinding.bind(view)

        binding.webview.webViewClient = AuthenticationWebClient()
        binding.webview.settings.javaScriptEnabled = true

        // The back arrow walks the portal's page history first and only tries to dismiss once
        // there is nothing to go back to.
        binding.toolbar.setNavigationOnClickListener {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                dismiss()
            }
        }

        // A tap on the root view requests a dismiss, which the overridden dismiss ignores while
        // the portal is not dismissible.
        view.setOnClickListener {
            dismiss()
        }

        // The refresh phrase is inserted into the sign-in message and made tappable, so the tap
        // restarts the OAuth dance; the panel starts visible only when there is no internet
        // connection.
        this@AuthPortalFragment.offlineDisplay = binding.offlineDisplay.apply {
            val substring = getString(R.string.internet_connection_required_refresh)

            connectionMessage.text = getString(
                R.string.internet_connection_required_sign_in,
                substring
            )

            connectionMessage.setTextSubstringClickable(
                substring,
                ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor)
            ) {
                viewModel.startOAuthDance()
            }

            root.isVisible = !ConnectivityUtility.isConnectedAndInternet()
        }

        // With no argument the action is null, which the URL builder treats like any non-register
        // action and sends to "authorize".
        val action = arguments?.getParcelableCompat(
            "oauth_action",
            OAuth.Action::class.java
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.temporaryCredentials
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { temporaryCredentials ->
                    temporaryCredentials?.let {
                        // For example, REGISTER with a default locale of en-US yields
                        // authPortal/register?oauth_token=<token>&culture=en-US&storefront=<registration
                        // name>, and the query values are encoded by the Uri builder.
                        val endpoint = if (action == OAuth.Action.REGISTER) "register"
                        else "authorize"
                        val authenticationUrl = Uri.parse(LogosBaseUri.getBaseUri().authPortal)
                            .buildUpon()
                            .appendPath(endpoint)
                            .appendQueryParameter("oauth_token", temporaryCredentials.token)
                            .appendQueryParameter(
                                "culture", Locale.getDefault().toLanguageTag()
                            )
                            .appendQueryParameter(
                                "storefront",
                                productConfiguration.registrationApplicationName
                            )
                            .toString()
                        binding.webview.loadUrl(authenticationUrl)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isDismissible
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isDismissible ->
                    binding.toolbar.isVisible = isDismissible
                    // Non-cancelable also stops the back key and outside touches from closing the
                    // dialog, matching the hidden toolbar.
                    dialog?.setCancelable(isDismissible)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isLoading ->
                    if (isLoading) {
                        // Starting a load hides the offline panel, so a retry from its refresh
                        // link swaps it for the progress indicator; a false value leaves the panel
                        // as it is.
                        offlineDisplay.root.isVisible = false
                    }
                    binding.progress.isVisible = isLoading
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.successfulAction
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { action ->
                    if (action == OAuth.Action.REGISTER) {
                        (activity?.window?.decorView?.rootView as? ViewGroup)?.let {
                            // Only a registration shows this confirmation, passing the
                            // confirmation layout, the navigation bar id and a duration of 10000
                            // to the custom snackbar helper.
                            it.showCustomSnackbar(
                                R.layout.account_confirmation,
                                R.id.workspace_navigation_bar,
                                10000
                            )
                        }
                    }
                    // The navigator is popped only when the current screen is still the portal, so
                    // a null action or a different screen on top causes no navigation.
                    if (action != null && screenNavigator.currentScreen.value?.screen is AuthPortalScreen) {
                        screenNavigator.goBack()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.error
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { error ->
                    error?.let {
                        when (error) {
                            is AccountResult.Error.Network ->
                                offlineDisplay.root.isVisible = true

                            is AccountResult.Error.Server,
                            is AccountResult.Error.Internal ->
                                Snackbar.make(
                                    view,
                                    view.context.getString(R.string.generic_error),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                        }
                        // Clearing the error marks it handled, so restarting collection when the
                        // view returns to STARTED does not show it a second time.
                        viewModel.error.value = null
                    }
                }
        }
    }

    /**
     * Both the toolbar and the root-view tap route through here, so a non-dismissible portal
     * ignores them.
     */
    override fun dismiss() {
        if (viewModel.isDismissible.value) {
            super.dismiss()
        }
    }

    /**
     * Any dismissal, including a cancel, pops the navigator when the portal screen is current,
     * keeping navigation state in step with the closed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (screenNavigator.currentScreen.value?.screen as? AuthPortalScreen)?.let {
            screenNavigator.goBack()
        }
        super.onDismiss(dialog)
    }

    inner class AuthenticationWebClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            webview: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A redirect to the app host carries the OAuth verifier; hand it to the view model
            request?.url?.let { uri ->
                if (uri.host == Uri.parse("https://app.vendor.example").host) {
                    // The credentials are saved only when the redirect carries oauth_verifier,
                    // else an error is shown; utm_auth_action may be null.
                    uri.getQueryParameter("oauth_verifier")?.let { verifier ->
                        viewModel.saveUserCredentials(
                            verifier,
                            uri.getQueryParameter("utm_auth_action")
                        )
                    } ?: run { viewModel.error.value = AccountResult.Error.Internal() }
                    // Returning true stops the WebView from loading the app-host redirect itself;
                    // every other URL returns false and loads normally inside the portal.
                    return true
                }
            }

            return false
        }

        override fun onPageFinished(webview: WebView?, url: String?) {
            // Every finished page clears the loading flag, which hides the progress indicator
            // through the isLoading collector.
            viewModel.isLoading.value = false
        }
    }
}
