/*
 * These tests drive AuthPortal's OAuth sign-in from start to end. openPortal launches the portal
 * and captures the authorize page it would open, handleOAuthCallback feeds the redirect back, and
 * each test then checks the requests the loopback server recorded and what AuthenticationAuthority
 * and the account store hold. build must run after any credentials are seeded. The portal works on
 * Dispatchers.IO, so the tests wait on conditions with untilOnMain and read requests with a short
 * timeout.
 */
package com.solvolio.account.authportal

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import com.solvolio.commonlogos.LogosProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.accounts.AccountsRepo
import com.solvolio.data.accounts.OAuthUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.auth.AuthenticationManager
import com.solvolio.data.accounts.auth.PendingOAuthTransactionManager
import com.solvolio.data.accounts.keyvalue.AccountKeyValueManager
import com.solvolio.data.accounts.keyvalue.UserKeyValueManager
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.infrastructure.NetworkingModule_NoHeadersClientFactory
import com.solvolio.data.network.infrastructure.TaggingSocketFactory
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager
import dagger.Lazy
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Signing in through the account portal: AuthPortal joined as the program's component joins it, with the accounts
 * server on a loopback server. The pending transaction is kept in plain shared preferences, as Robolectric has no
 * Android Keystore for the encrypted ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class AuthPortalTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val accountStore = AccountKeyValueManager(context)
    /**
     * The fake AuthenticationManager appends "token/secret" here on every signIn, so a test can
     * tell both how many sign-ins happened and which pair each one used.
     */
    private val coreSignIns = mutableListOf<String>()
    private lateinit var authority: AuthenticationAuthority
    private lateinit var portal: AuthPortal
    /**
     * Robolectric records the intents this activity starts instead of running them, and openPortal
     * reads the authorize page from that record.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only the server starts here; the portal is built later so a test can store credentials
     * first.
     */
    @Before
    fun setUp() = server.start()

    /** Joins the portal; its authority reads the stored sign-in once, when it is made. */
    private fun build() {
        // Every request is rewritten to the mock server's scheme, host and port, with its path and
        // query kept, so the accounts calls reach the loopback server whatever host they name.
        val toServer = Interceptor { chain ->
            val url = chain.request().url
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()).build())
        }
        val client = NetworkingModule_NoHeadersClientFactory.noHeadersClient(TaggingSocketFactory()).newBuilder().addInterceptor(toServer).build()
        authority = AuthenticationAuthority(accountStore, object : AuthenticationManager {
            override fun signIn(accessToken: String, accessSecret: String) { coreSignIns += "$accessToken/$accessSecret" }
            override fun signOut() = Unit
        })
        val moshi = ProgramNetwork.moshi()
        val pending = PendingOAuthTransactionManager({ context.getSharedPreferences("PendingOAuthTransaction", 0) }, moshi, System::currentTimeMillis, Dispatchers.IO)
        portal = AuthPortal(UserKeyValueManager(context), AccountsRepo(client, accountStore, ProgramNetwork.CONSUMER, moshi, authority, context),
            authority, AuthTabSupport(context), Lazy { pending }, CrashlyticsCrashReportManager(), LogosProductConfiguration(context), Dispatchers.IO)
    }

    @After
    fun tearDown() = server.shutdown()

    /** Starts the portal and waits until it opens the authorize page; returns that page. */
    private fun openPortal(): Uri {
        // A second openPortal in the same test reuses this portal and its authority.
        if (!::portal.isInitialized) build()
        // Queued before launch, because launching asks the server for a temporary token first.
        server.enqueue(MockResponse().setBody("oauth_token=temp-token&oauth_token_secret=temp-secret"))
        portal.launch(activity)
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity then removes it,
        // so a later openPortal waits for a fresh start.
        untilOnMain { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.data!!
    }

    private fun callback(query: String) = Uri.parse("${OAuthUtility.getCallbackUrl(context.packageName)}?$query")

    /**
     * Waits at most 200 ms and yields null when nothing arrived, so a missing request fails at the
     * !! instead of hanging.
     */
    private fun takeRequest(): RecordedRequest? = server.takeRequest(200, TimeUnit.MILLISECONDS)

    @Test
    fun signsInWithTheTokenThePortalVerified() {
        val page = openPortal()

        val temporary = takeRequest()!!
        assertEquals("/oauth/v1/temporarytoken", temporary.path)
        assertTrue(temporary.getHeader("Authorization")!!.contains(Uri.encode(OAuthUtility.getCallbackUrl(context.packageName))))
        // The authorize page carries the temporary token and the default locale's language tag.
        assertEquals(Uri.parse("https://auth.studyhub.example/v1/authorize?oauth_token=temp-token&culture=${Locale.getDefault().toLanguageTag()}&storefront=Logos"), page)

        server.enqueue(MockResponse().setBody("oauth_token=user-token&oauth_token_secret=user-secret"))
        // Two responses: the access-token exchange, then a call signed with the new user token
        // whose userId ends up in the account store.
        server.enqueue(MockResponse().setBody("""{"userId":42,"impersonatorId":null}"""))
        assertTrue(portal.handleOAuthCallback(callback("oauth_token=temp-token&oauth_verifier=verifier-1&utm_auth_action=signin")))
        untilOnMain { authority.isAuthenticated.value && !authority.isAuthenticating.value }

        val exchange = takeRequest()!!
        assertEquals("/oauth/v1/accesstoken", exchange.path)
        val signed = exchange.getHeader("Authorization")!!
        // The header is the failure message, so a mismatch prints what was actually signed.
        assertTrue(signed, "oauth_token=\"temp-token\"" in signed && "oauth_verifier=\"verifier-1\"" in signed)
        assertTrue(takeRequest()!!.getHeader("Authorization")!!.contains("oauth_token=\"user-token\""))
        assertEquals(Credentials("user-token", "user-secret"), accountStore.getUserCredentials())
        assertEquals(42, accountStore.getUserId())
        assertEquals(listOf("user-token/user-secret"), coreSignIns)
        // After the sign-in, a URL that is not the app's callback is answered false.
        assertFalse(portal.handleOAuthCallback(Uri.parse("https://auth.studyhub.example/callback?oauth_token=temp-token")))
    }

    @Test
    fun aRefusedOrIncompleteCallbackLeavesTheUserSignedOutAndEndsTheTransaction() {
        openPortal()
        takeRequest()

        // The access-token exchange is refused with 401.
        server.enqueue(MockResponse().setResponseCode(401))
        portal.handleOAuthCallback(callback("oauth_token=temp-token&oauth_verifier=verifier-1"))
        untilOnMain { ShadowToast.shownToastCount() == 1 && !authority.isAuthenticating.value }
        assertEquals("/oauth/v1/accesstoken", takeRequest()!!.path)
        assertEquals(context.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())

        // The transaction has ended, so the same callback again makes no exchange.
        portal.handleOAuthCallback(callback("oauth_token=temp-token&oauth_verifier=verifier-1"))
        // A second toast appears without a new request.
        untilOnMain { ShadowToast.shownToastCount() == 2 }

        // A callback without a verifier ends the transaction too.
        openPortal()
        // Consumes the second temporary-token request.
        takeRequest()
        portal.handleOAuthCallback(callback("oauth_token=temp-token"))
        portal.handleOAuthCallback(callback("oauth_token=temp-token&oauth_verifier=verifier-1"))
        // The callback without a verifier and the one after it each add a toast, giving four.
        untilOnMain { ShadowToast.shownToastCount() == 4 }

        // Two temporary-token requests plus the single exchange: the callback that followed the
        // verifier-less one made no exchange.
        assertEquals(3, server.requestCount)
        assertFalse(authority.isAuthenticated.value)
        assertNull(accountStore.getUserCredentials())
    }

    @Test
    fun aSignedInUserGetsNoNewTransaction() {
        // Stored before build because the authority reads the stored sign-in only when it is made.
        accountStore.setUserCredentials(Credentials("user-token", "user-secret"))
        build()

        portal.launch(activity)
        // Runs whatever launch posted to the main thread, so the checks below see its full effect.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, server.requestCount)
    }
}
