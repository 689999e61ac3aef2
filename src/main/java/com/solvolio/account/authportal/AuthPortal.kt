/*
 * Signs the user in by a browser round trip: it fetches temporary credentials, stores them as a
 * pending transaction keyed by their token, and opens the authorize page in an auth tab or a
 * custom tab. The callback URI is then read back, the stored credentials are looked up by the
 * token, and they are exchanged with the verifier for real credentials. Launching and callback
 * handling both run on a main-thread scope under one mutex, so a callback cannot read the pending
 * transaction while a launch is still saving it. Every exit from the exchange, and every abandoned
 * result, clears the pending entry for its token.
 */
package com.solvolio.account.authportal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountResult
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.OAuthUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.accounts.auth.PendingOAuthTransactionStore
import com.solvolio.data.accounts.keyvalue.UserKeyValueStore
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.utility.analytics.toAmpli
import dagger.Lazy
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AuthPortal(
    private val userKeyValueStore: UserKeyValueStore,
    private val accountsRepository: AccountsRepository,
    private val authenticationAuthority: AuthenticationAuthority,
    private val authTabSupport: AuthTabSupport,
    private val pendingOAuthTransactionStore: Lazy<PendingOAuthTransactionStore>,
    private val crashReportManager: CrashReportManager,
    private val productConfiguration: ISharedProductConfiguration,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Coroutines here run on the main thread, which is why the credential exchange calls are moved
     * to ioDispatcher while toasts and startActivity stay on main.
     */
    private val coroutineScope = MainScope()

    /**
     * The mutex is not reentrant; handleAuthTabResult reaches handleOAuthCallback, which starts a
     * new coroutine, so the lock is never taken twice in one coroutine.
     */
    private val authPortalMutex = Mutex()

    /**
     * appendQueryParameter encodes each value; for a token "abc" and an en_US default locale, the
     * URL ends in authorize?oauth_token=abc&culture=en-US&storefront=<registration name>.
     */
    private fun buildAuthUrl(temporaryCredentials: Credentials): String =
        LogosBaseUri.getBaseUri().authPortal
            .toUri()
            .buildUpon()
            .appendPath("authorize")
            .appendQueryParameter("oauth_token", temporaryCredentials.token)
            .appendQueryParameter("culture", Locale.getDefault().toLanguageTag())
            .appendQueryParameter(
                "storefront",
                productConfiguration.registrationApplicationName
            )
            .toString()

    /**
     * This is the fallback browser view; sharing, title, bookmarks, downloads and handing the URL
     * to an external default app are all turned off.
     */
    private fun launchCustomTab(context: Context, authUrl: String) {
        CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setShowTitle(false)
            .setBookmarksButtonEnabled(false)
            .setDownloadButtonEnabled(false)
            .setSendToExternalDefaultHandlerEnabled(false)
            .build()
            .launchUrl(context, authUrl.toUri())
    }

    /**
     * Returns at once; the real work is queued on the main scope. If the network call fails, a
     * network toast is shown and no browser opens.
     */
    fun launch(context: Context) {
        coroutineScope.launch {
            authPortalMutex.withLock {
                // The check runs inside the lock, so a second launch queued behind a finished
                // sign-in sees the updated state and does nothing.
                if (authenticationAuthority.isAuthenticated.value) {
                    return@withLock
                }

                val email = userKeyValueStore.getEmail()
                when (val result = accountsRepository.getTemporaryOAuthCredentials(email)) {
                    is AccountResult.Error -> showToast(R.string.generic_error_network)
                    is AccountResult.Success -> {
                        val temporaryCredentials = result.value
                        // The pending transaction must be stored before the browser opens, because
                        // the callback finds the credentials only by their token; if saving fails,
                        // the failure is reported and no browser is opened.
                        pendingOAuthTransactionStore.get()
                            .save(temporaryCredentials)
                            .fold(
                                onSuccess = {
                                    launchAuthPortal(
                                        context,
                                        buildAuthUrl(temporaryCredentials),
                                        temporaryCredentials.token
                                    )
                                },
                                onFailure = {
                                    reportSaveUserCredentialsFailure(
                                        "persist_temporary_credentials",
                                        "pending transaction storage failed"
                                    )
                                }
                            )
                    }
                }
            }
        }
    }

    /**
     * The return value only says whether the URI is a callback; it is true even when token or
     * verifier turn out to be missing, because those cases are reported later inside the
     * coroutine.
     */
    fun handleOAuthCallback(uri: Uri): Boolean {
        if (!isOAuthCallbackUri(uri)) {
            return false
        }

        // The parameters are read before the coroutine starts, so the coroutine works on these
        // captured strings rather than on the Uri.
        val callbackToken = uri.getQueryParameter("oauth_token")
        val callbackVerifier = uri.getQueryParameter("oauth_verifier")
        val authAction = uri.getQueryParameter("utm_auth_action")

        coroutineScope.launch {
            authPortalMutex.withLock {
                // With no token there is no key to clear, so only the failure is reported.
                if (callbackToken.isNullOrBlank()) {
                    reportSaveUserCredentialsFailure("missing_callback_token", null)
                    // return@launch leaves the whole coroutine; withLock still releases the mutex
                    // on the way out.
                    return@launch
                }

                // The token is known here, so its pending entry is cleared before reporting.
                if (callbackVerifier.isNullOrBlank()) {
                    clearPendingOAuthTransaction(callbackToken)
                    reportSaveUserCredentialsFailure("missing_callback_verifier", null)
                    return@launch
                }

                // If loading fails, this path returns without clearing the pending entry.
                val temporaryCredentialsResult =
                    pendingOAuthTransactionStore.get().get(callbackToken)
                if (temporaryCredentialsResult.isFailure) {
                    reportSaveUserCredentialsFailure(
                        "load_temporary_credentials",
                        "pending transaction storage failed"
                    )
                    return@launch
                }

                // A successful load with no stored entry yields null, which saveUserCredentials
                // reports as missing_temporary_credentials, still clearing the token.
                val temporaryCredentials = temporaryCredentialsResult.getOrNull()?.credentials
                saveUserCredentials(
                    verifier = callbackVerifier,
                    authAction = authAction,
                    temporaryCredentials = temporaryCredentials,
                    pendingToken = callbackToken
                )
            }
        }

        return true
    }

    /**
     * Marks the repository as authenticating for the whole call and exchanges the temporary
     * credentials and verifier for real ones. It then updates the account with the chosen action.
     * The finally block resets the flag and clears the pending token on every exit, including the
     * early null return, errors and cancellation.
     */
    private suspend fun saveUserCredentials(
        verifier: String,
        authAction: String?,
        temporaryCredentials: Credentials?,
        pendingToken: String
    ) {
        accountsRepository.setIsAuthenticating(true)
        try {
            if (temporaryCredentials == null) {
                reportSaveUserCredentialsFailure("missing_temporary_credentials", null)
                return
            }

            val credentialsResult = withContext(ioDispatcher) {
                accountsRepository.getCredentials(temporaryCredentials, verifier)
            }
            when (credentialsResult) {
                is AccountResult.Success -> {
                    // A callback without utm_auth_action is treated as a registration, which is
                    // what makes the confirmation toast appear after a successful update.
                    val accountOperation = if (authAction == null) {
                        OAuth.Action.REGISTER
                    } else {
                        OAuth.Action.create(authAction)
                    }

                    val loginResult = withContext(ioDispatcher) {
                        accountsRepository.updateCredentials(credentialsResult.value, accountOperation)
                    }
                    // The analytics event is sent for every update result, success or error.
                    ampli.onboardingAuthResult(
                        authMode = accountOperation.toAmpli(),
                        authStatus = loginResult.toAmpli()
                    )
                    // Network errors get the network message, while every other error gets the
                    // generic one.
                    if (loginResult is AccountResult.Error) {
                        reportSaveUserCredentialsFailure(
                            "update_credentials",
                            loginResult.message,
                            if (loginResult is AccountResult.Error.Network) {
                                R.string.generic_error_network
                            } else {
                                R.string.generic_error
                            }
                        )
                    } else if (accountOperation == OAuth.Action.REGISTER) {
                        showAccountConfirmation()
                    }
                }

                is AccountResult.Error -> {
                    reportSaveUserCredentialsFailure(
                        "get_credentials",
                        credentialsResult.message,
                        if (credentialsResult is AccountResult.Error.Network) {
                            R.string.generic_error_network
                        } else {
                            R.string.generic_error
                        }
                    )
                }
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so the coroutine still ends when cancelled; the finally
            // block runs either way.
            if (exception is CancellationException) throw exception
            Log.e(TAG, "Error saving OAuth credentials", exception)
            reportSaveUserCredentialsFailure("exception", exception.message)
        } finally {
            // The flag is reset before the clear, so the repository stops showing authentication
            // even while the store clear is still suspended.
            accountsRepository.setIsAuthenticating(false)
            clearPendingOAuthTransaction(pendingToken)
        }
    }

    /**
     * A failed clear is only reported, never thrown, so it cannot break the finally block or the
     * callers' early returns.
     */
    private suspend fun clearPendingOAuthTransaction(token: String) {
        val clearResult = pendingOAuthTransactionStore.get().clear(token)
        clearResult.exceptionOrNull()?.let { throwable ->
            crashReportManager.reportException(
                IllegalStateException(
                    "AuthPortal failed to clear pending OAuth transaction",
                    throwable
                )
            )
        }
    }

    /**
     * Non-suspending callers such as handleAuthTabResult use this; the clear runs outside the
     * mutex.
     */
    private fun clearPendingOAuthTransactionAsync(token: String) {
        coroutineScope.launch {
            clearPendingOAuthTransaction(token)
        }
    }

    /**
     * Each failure is both reported and shown. For stage "get_credentials" and a null message, the
     * report reads "AuthPortal saveUserCredentials failed at get_credentials with error: unknown",
     * and the generic error toast is shown unless a resource is passed.
     */
    private fun reportSaveUserCredentialsFailure(
        stage: String,
        errorMessage: String?,
        messageResId: Int = R.string.generic_error
    ) {
        crashReportManager.reportException(
            IllegalStateException(
                "AuthPortal saveUserCredentials failed at $stage with error: ${errorMessage ?: "unknown"}"
            )
        )
        showToast(messageResId)
    }

    /**
     * An auth tab is used whenever some installed browser package supports one; only that path
     * carries the pending token on to the result handling.
     */
    private fun launchAuthPortal(
        context: Context,
        authUrl: String,
        pendingToken: String
    ) {
        val authTabBrowserPackage = authTabSupport.authTabBrowserPackage()
        if (authTabBrowserPackage != null) {
            launchAuthTab(context, authUrl, authTabBrowserPackage, pendingToken)
            return
        }

        Log.i(
            TAG,
            "Launching the auth portal in a custom tab; no installed browser supports auth tabs"
        )
        crashReportManager.logMessage(
            "Launching the auth portal in a custom tab; no installed browser supports auth tabs"
        )
        launchCustomTab(context, authUrl)
    }

    private fun launchAuthTab(
        context: Context,
        authUrl: String,
        browserPackage: String,
        pendingToken: String
    ) {
        // Whether browsing is ephemeral is decided per browser package and is logged together with
        // it.
        val ephemeralBrowsing = authTabSupport.shouldUseEphemeralBrowsing(browserPackage)
        val infoMessage =
            "Launching the auth portal in an auth tab; browser=$browserPackage, ephemeral=$ephemeralBrowsing"
        Log.i(TAG, infoMessage)
        crashReportManager.logMessage(infoMessage)

        val intent = AuthTabLauncherActivity.createIntent(
            context = context,
            authUrl = authUrl,
            browserPackage = browserPackage,
            useEphemeralBrowsing = ephemeralBrowsing,
            pendingToken = pendingToken
        )
        // Starting an activity from a context with no Activity behind it, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (context.findActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found. For example, a
     * ContextThemeWrapper around an Activity returns that Activity, while a chain ending in a
     * plain context returns null.
     */
    private fun Context.findActivity(): Activity? {
        var candidate: Context? = this
        while (candidate is ContextWrapper) {
            if (candidate is Activity) {
                return candidate
            }
            candidate = candidate.baseContext
        }
        return null
    }

    /**
     * Logs a summary of the result and acts on the result code. Whenever the result is abandoned,
     * the pending token, if non-blank, is cleared in the background.
     */
    internal fun handleAuthTabResult(
        resultCode: Int,
        resultUri: Uri?,
        pendingToken: String?
    ) {
        // The log records only whether token and verifier are present, not their values. The
        // isHierarchical check comes first because Uri.getQueryParameter throws on opaque URIs.
        val resultMessage =
            "AuthPortal auth tab result: resultCode=$resultCode, redirectUri=${
                resultUri?.let { uri ->
                    "scheme=${uri.scheme}, host=${uri.host}, path=${uri.path}, " +
                        "isHierarchical=${uri.isHierarchical}, " +
                        "hasToken=${uri.isHierarchical && uri.getQueryParameter("oauth_token").isNullOrBlank().not()}, " +
                        "hasVerifier=${uri.isHierarchical && uri.getQueryParameter("oauth_verifier").isNullOrBlank().not()}"
                } ?: "null"
            }"
        Log.i(TAG, resultMessage)
        crashReportManager.logMessage(resultMessage)

        when (resultCode) {
            Activity.RESULT_OK -> {
                if (resultUri == null) {
                    pendingToken?.takeIf { it.isNotBlank() }?.let(::clearPendingOAuthTransactionAsync)
                    reportSaveUserCredentialsFailure("auth_tab_redirect", "missing redirect")
                    return
                }

                // A blank pending token only raises a warning here; the matching block below is
                // then skipped, so such a callback is never processed.
                if (pendingToken.isNullOrBlank()) {
                    crashReportManager.reportWarning(
                        "Auth Tab result has no pending transaction token"
                    )
                }

                // An opaque URI has no readable query parameters, so it cannot be a usable
                // callback.
                if (!resultUri.isHierarchical) {
                    crashReportManager.reportWarning(
                        "Auth Tab result contained an unusable OAuth callback URI"
                    )
                    pendingToken?.takeIf { it.isNotBlank() }?.let(::clearPendingOAuthTransactionAsync)
                    return
                }

                // The callback is only accepted when it belongs to the pending transaction.
                if (!pendingToken.isNullOrBlank()) {
                    val callbackToken = resultUri.getQueryParameter("oauth_token")
                    // A null callback token also counts as a mismatch, so only a callback for this
                    // exact transaction goes on to handleOAuthCallback.
                    if (callbackToken != pendingToken) {
                        crashReportManager.reportWarning(
                            "Auth Tab result callback token did not match pending transaction"
                        )
                        clearPendingOAuthTransactionAsync(pendingToken)
                        return
                    }

                    // handleOAuthCallback returns false only when the URI fails the callback
                    // check, and in that case nothing else would clear the entry.
                    val handled = handleOAuthCallback(resultUri)
                    if (!handled) {
                        crashReportManager.reportWarning(
                            "Auth Tab result contained an unusable OAuth callback URI"
                        )
                        clearPendingOAuthTransactionAsync(pendingToken)
                    }
                }
            }

            // Dismissal is treated as the user's choice, so there is no toast or crash report,
            // only the clear.
            Activity.RESULT_CANCELED -> {
                pendingToken?.takeIf { it.isNotBlank() }?.let(::clearPendingOAuthTransactionAsync)
                Log.i(TAG, "Auth tab dismissed")
            }

            else -> {
                pendingToken?.takeIf { it.isNotBlank() }?.let(::clearPendingOAuthTransactionAsync)
                reportSaveUserCredentialsFailure("auth_tab_result", "result code $resultCode")
            }
        }
    }

    /**
     * The application context lets the toast show whether or not an activity is present.
     */
    private fun showToast(messageResId: Int) {
        Toast.makeText(ApplicationUtility.getApplicationContext(), messageResId, Toast.LENGTH_LONG)
            .show()
    }

    private fun showAccountConfirmation() {
        val context = ApplicationUtility.getApplicationContext()
        // The confirmation string is parsed as HTML in legacy mode before it is shown.
        val successMessage = HtmlCompat.fromHtml(
            context.getString(R.string.account_confirmation),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val TAG = "AuthPortal"

        /**
         * JvmStatic lets Java callers use AuthPortal.isOAuthCallbackUri without going through
         * Companion.
         */
        @JvmStatic
        fun isOAuthCallbackUri(uri: Uri): Boolean = OAuthUtility.isCallbackUri(uri)
    }
}
