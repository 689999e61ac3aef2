/*
 * Checks the Hilt-provided ILicenseManager against a MockWebServer whose responses are served in
 * the order they are enqueued. setUp points the licenseService field at the server's "/v5" path,
 * and tearDown puts it back before restoring the app. signIn writes a user id and credentials, and
 * licenses builds a response body. Each test compares the answers with server.requestCount, to
 * show when the manager fetches again and when it reuses or drops what it fetched.
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.data.accounts.AccountServices
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Feature and subscription checks answered from the license service, through the program's own license manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class LicenseManagerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val server = MockWebServer()
    private lateinit var accounts: AccountKeyValueStore
    private lateinit var licenseManager: ILicenseManager
    /**
     * The field is opened by reflection so each test can point it at the loopback server.
     */
    private val licenseService = LogosBaseUri::class.java.getField("licenseService").apply { isAccessible = true }
    /**
     * The address is captured when the test instance is built, before setUp changes it.
     */
    private val originalService = LogosBaseUri.getBaseUri().licenseService

    @Before
    fun setUp() {
        server.start()
        // The service's address is fixed in LogosBaseUri; the program's copy is pointed at the loopback server.
        licenseService.set(LogosBaseUri.getBaseUri(), server.url("/v5").toString())
        accounts = EntryPointAccessors.fromApplication(app, AccountServices::class.java).accountKeyValueStore()
        licenseManager = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).licenseManager()
    }

    @After
    fun tearDown() {
        server.shutdown()
        licenseService.set(LogosBaseUri.getBaseUri(), originalService)
        app.restore()
    }

    /**
     * Being signed in here means having a user id and credentials; signing out sets the
     * credentials to null.
     */
    private fun signIn(userId: Int) {
        accounts.setUserId(userId)
        accounts.setUserCredentials(Credentials("token-$userId", "secret-$userId"))
    }

    /**
     * For example, licenses("A", "B") gives the body
     * {"licenses":[{"resourceId":"A"},{"resourceId":"B"}]}.
     */
    private fun licenses(vararg ids: String) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(ids.joinToString(",", """{"licenses":[""", "]}") { """{"resourceId":"$it"}""" })

    @Test
    fun theSignedInUserGetsWhatTheServiceReportsFetchedOnce() = runBlocking {
        signIn(7)
        // Only one response is enqueued. The count of 1 checked below shows that all six checks
        // share a single fetch.
        server.enqueue(licenses("INTERNAL:SUBSCRIPTION-LOGOS-PREMIUM", "FEATURE:TEXT-TO-SPEECH-MOBILE"))

        assertTrue(licenseManager.isTextToSpeechFeatureUnlocked())
        assertFalse(licenseManager.isSermonFeatureUnlocked())
        // Premium counts as Plus too, but not as Pro or Max.
        assertTrue(licenseManager.hasPlusSubscription() && licenseManager.hasPremiumSubscription())
        assertFalse(licenseManager.hasProSubscription() || licenseManager.hasMaxSubscription() || licenseManager.hasVerbumPlusSubscription())

        // takeRequest returns the first recorded request, which is the single license fetch.
        val request = server.takeRequest()
        assertEquals(1, server.requestCount)
        assertEquals("/v5/licenses", request.requestUrl!!.encodedPath)
        val asked = request.requestUrl!!.queryParameter("resourceIds")!!.split(",")
        // All feature licenses are asked for in one comma-separated resourceIds parameter.
        assertTrue(asked.containsAll(LicenseManagerFeature.entries.map { it.license }))
    }

    @Test
    fun nothingIsGrantedWhileSignedOut() = runBlocking {
        assertFalse(licenseManager.isTextToSpeechFeatureUnlocked())
        assertFalse(licenseManager.hasPlusSubscription())
        assertFalse(licenseManager.isFeatureUnlockedBlocking("FEATURE:TEXT-TO-SPEECH-MOBILE"))
        // Even a forced update reports false while signed out. The count of 0 below shows that
        // nothing was sent.
        assertFalse(licenseManager.updateLicensesData(true))
        assertEquals(0, server.requestCount)

        // Licenses fetched for a user stop counting as soon as that user signs out.
        signIn(7)
        server.enqueue(licenses("FEATURE:TEXT-TO-SPEECH-MOBILE"))
        assertTrue(licenseManager.isTextToSpeechFeatureUnlocked())
        // Only the credentials are cleared; the user id stays 7.
        accounts.setUserCredentials(null)
        assertFalse(licenseManager.isTextToSpeechFeatureUnlocked())
        // The count is still 1: the check after sign-out answered false without a new request.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun anotherUsersLicensesDoNotCarryOverWhenTheFetchFails() = runBlocking {
        signIn(7)
        server.enqueue(licenses("FEATURE:TEXT-TO-SPEECH-MOBILE"))
        assertTrue(licenseManager.isTextToSpeechFeatureUnlocked())

        signIn(8)
        // User 8's fetch gets a 503, so the false answer shows that user 7's cached licenses were
        // not used. The count of 2 shows that a fetch was made for each user.
        server.enqueue(MockResponse().setResponseCode(503))
        assertFalse(licenseManager.isTextToSpeechFeatureUnlocked())
        assertEquals(2, server.requestCount)
    }
}
