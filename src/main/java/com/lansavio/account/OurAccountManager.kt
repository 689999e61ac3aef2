package com.lansavio.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.solvolio.commonlogos.CommonAccountManagerSettings
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountServices
import com.solvolio.data.accounts.OAuthUtility
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.accounts.models.UserAccessCredentialsDto
import com.solvolio.data.infrastructure.json.SerializationServices
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The account of the signed-in Lansavio user, as the older account screens see it. The user's
 * state lives in the app's account store; device accounts of type "com.lansavio" are used to sign
 * in, through the account authenticator. When a user becomes signed in, the broadcast
 * "OurAccountManager.AccountSet" is sent; when a sign-in ends without one, "OurAccountManager.Canceled".
 */
class OurAccountManager private constructor(private val context: Context) {

    /**
     * Told whether a sign-in or registration ended with a signed-in user.
     */
    fun interface SignInListener {
        fun onSignIn(isSignedIn: Boolean)
    }

    val settings: AccountManagerSettings = CommonAccountManagerSettings(context)

    private val accountServices: AccountServices
        get() = EntryPointAccessors.fromApplication(context, AccountServices::class.java)

    private val accountManager: AccountManager
        get() = AccountManager.get(context)

    fun isAuthenticated(): Boolean = accountServices.accountKeyValueStore().isAuthenticated()

    fun isNotAuthenticated(): Boolean = !isAuthenticated()

    /**
     * The signed-in user's access credentials as JSON.
     */
    @Throws(
        AccountMissingException::class,
        OperationCanceledException::class,
        AuthenticatorException::class,
        NeedsAuthenticationException::class,
        IOException::class,
    )
    fun getAuthToken(): String {
        if (isNotAuthenticated()) throw NeedsAuthenticationException("No user is signed in.")
        return accountServices.accountKeyValueStore().getUserCredentialsJson()
            ?: throw AccountMissingException("The signed-in user has no stored credentials.")
    }

    /**
     * An OAuth 1.0 Authorization header value for a request with the given method, signed with
     * the app's consumer keys and the user's access credentials (PLAINTEXT signature).
     */
    @Throws(IOException::class)
    fun getHttpAuthorizeHeaderValue(method: String): String {
        val credentials = accountServices.accountKeyValueStore().getUserCredentials()
            ?: throw IOException("No user credentials for a $method request.")
        val signature = OAuthUtility.percentEncode(settings.consumerSecret) + "&" + OAuthUtility.percentEncode(credentials.secret)
        return "OAuth oauth_consumer_key=\"${OAuthUtility.percentEncode(settings.consumerToken)}\", " +
            "oauth_token=\"${OAuthUtility.percentEncode(credentials.token)}\", " +
            "oauth_signature_method=\"PLAINTEXT\", " +
            "oauth_signature=\"${OAuthUtility.percentEncode(signature)}\", " +
            "oauth_version=\"1.0\""
    }

    /**
     * Lets the account store see the response; a response that signs the user out throws.
     */
    @Throws(NeedsAuthenticationException::class)
    fun checkResponseHeaders(method: String, connection: HttpURLConnection) {
        val code = try {
            connection.responseCode
        } catch (e: IOException) {
            return
        }
        accountServices.authenticationAuthority().verifyResponse(code, connection.headerFields.filterKeys { it != null })
        if ((code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) && isNotAuthenticated()) {
            throw NeedsAuthenticationException("The $method request was refused with $code.")
        }
    }

    /**
     * Headers for web pages that need the signed-in user; empty when no user is signed in.
     */
    fun getWebViewHeaders(): Map<String, String> =
        if (isAuthenticated()) {
            try {
                mapOf("Authorization" to getHttpAuthorizeHeaderValue("GET"))
            } catch (e: IOException) {
                emptyMap()
            }
        } else {
            emptyMap()
        }

    /**
     * The Lansavio accounts on the device; empty when they may not be read.
     */
    fun getAccounts(): List<Account> =
        try {
            accountManager.getAccountsByType(ACCOUNT_TYPE).toList()
        } catch (e: SecurityException) {
            emptyList()
        }

    /**
     * Signs in as the user of a device account, with the credentials the authenticator cached for
     * it.
     */
    fun setCurrentAccount(account: Account) {
        signInWithAccount(account, null)
    }

    fun signIn(activity: Activity, email: String?) {
        addAccount(activity, email, isRegistration = false, listener = null)
    }

    /**
     * The authenticator's screen takes the password; [email] fills its address field.
     */
    fun signIn(activity: Activity, email: String?, password: String?, listener: SignInListener?) {
        addAccount(activity, email, isRegistration = false, listener = listener)
    }

    fun register(activity: Activity) {
        addAccount(activity, null, isRegistration = true, listener = null)
    }

    /**
     * The authenticator's registration screen takes the name and password; [email] fills its
     * address field.
     */
    fun register(activity: Activity, displayName: String?, email: String?, password: String?, listener: SignInListener?) {
        addAccount(activity, email, isRegistration = true, listener = listener)
    }

    /**
     * Handles the result of the authenticator's screen started for a sign-in.
     */
    fun onSignInResultReceived(activity: Activity, resultCode: Int, extras: Bundle?) {
        val accountName = extras?.getString(AccountManager.KEY_ACCOUNT_NAME)
        val account = getAccounts().firstOrNull { it.name == accountName }
        if (resultCode == Activity.RESULT_OK && account != null) {
            signInWithAccount(account, null)
        } else {
            sendAccountBroadcast(CANCELED, false)
        }
    }

    /**
     * Signs the user in again when the stored credentials were dropped, prompting only when
     * [canPrompt] allows it.
     */
    @Throws(OperationCanceledException::class, IOException::class, AuthenticatorException::class)
    fun reauthenticate(activity: Activity, canPrompt: Callable<Boolean>) {
        if (isAuthenticated()) return
        val userId = accountServices.accountKeyValueStore().getUserId()
        val account = getAccounts().firstOrNull { accountManager.getUserData(it, "UserId") == userId.toString() }
        if (account != null && accountManager.peekAuthToken(account, context.packageName) != null) {
            signInWithAccount(account, null)
        } else if (canPrompt.call()) {
            signIn(activity, null)
        }
    }

    private fun addAccount(activity: Activity, email: String?, isRegistration: Boolean, listener: SignInListener?) {
        val options = Bundle().apply {
            putBoolean("LansavioAuthenticatorActivity.IsRegistration", isRegistration)
            putString("LansavioAuthenticatorActivity.Email", email)
            putString("LansavioAuthenticator.ConsumerToken", settings.consumerToken)
            putString("LansavioAuthenticator.ConsumerSecret", settings.consumerSecret)
        }
        accountManager.addAccount(ACCOUNT_TYPE, context.packageName, null, options, activity, { future ->
            val accountName = try {
                future.result.getString(AccountManager.KEY_ACCOUNT_NAME)
            } catch (e: Exception) {
                Log.i(TAG, "Adding an account ended without one: ${e.message}")
                null
            }
            val account = getAccounts().firstOrNull { it.name == accountName }
            if (account != null) {
                signInWithAccount(account, listener, isNewlyRegistered = isRegistration)
            } else {
                listener?.onSignIn(false)
                sendAccountBroadcast(CANCELED, isRegistration)
            }
        }, null)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun signInWithAccount(account: Account, listener: SignInListener?, isNewlyRegistered: Boolean = false) {
        val userId = accountManager.getUserData(account, "UserId")?.toIntOrNull()
        val authToken = accountManager.peekAuthToken(account, context.packageName)
        val credentials = authToken?.let {
            try {
                moshi().adapter(UserAccessCredentialsDto::class.java).fromJson(it)?.accessCredentials
            } catch (e: IOException) {
                null
            }
        }
        val token = credentials?.token
        val secret = credentials?.secret
        if (userId == null || token == null || secret == null) {
            listener?.onSignIn(false)
            sendAccountBroadcast(CANCELED, isNewlyRegistered)
            return
        }
        GlobalScope.launch {
            accountServices.authenticationAuthority().signIn(userId, Credentials(token, secret), null, isNewlyRegistered)
            listener?.onSignIn(true)
            sendAccountBroadcast(ACCOUNT_SET, isNewlyRegistered)
        }
    }

    private fun sendAccountBroadcast(action: String, isNewlyRegistered: Boolean) {
        context.sendBroadcast(
            Intent(action)
                .setPackage(context.packageName)
                .putExtra("OurAccountManager.IsNewlyRegistered", isNewlyRegistered)
        )
    }

    private fun moshi() = EntryPointAccessors.fromApplication(context, SerializationServices::class.java).moshi()

    companion object {
        private const val TAG = "OurAccountManager"
        private const val ACCOUNT_TYPE = "com.lansavio"
        private const val ACCOUNT_SET = "OurAccountManager.AccountSet"
        private const val CANCELED = "OurAccountManager.Canceled"

        @Volatile
        private var instance: OurAccountManager? = null

        @JvmStatic
        fun getInstance(): OurAccountManager =
            instance ?: synchronized(this) {
                instance ?: OurAccountManager(ApplicationUtility.getApplicationContext()).also { instance = it }
            }
    }
}
