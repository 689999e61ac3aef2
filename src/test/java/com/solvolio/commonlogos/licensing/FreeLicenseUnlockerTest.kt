/*
 * Points the program's mobile service address at a MockWebServer, signs in a user through the
 * account key-value store, and calls the provided FreeLicenseUnlocker to check the request it
 * sends. The address is a field of a shared base-URI object and is set by reflection. So tearDown
 * shuts the server down, puts the saved value back, and only then calls app.restore.
 */
package com.solvolio.commonlogos.licensing

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.data.accounts.AccountServices
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.HttpUtility
import com.solvolio.data.network.infrastructure.LogosBaseUri
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The free-licence request, sent by the program's FreeLicenseUnlocker for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class FreeLicenseUnlockerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val server = MockWebServer()
    /**
     * The field is looked up once. originalService holds its value from when the test object was
     * built, for tearDown to restore.
     */
    private val mobileService = LogosBaseUri::class.java.getField("mobileService").apply { isAccessible = true }
    private val originalService = LogosBaseUri.getBaseUri().mobileService

    @After
    fun tearDown() {
        server.shutdown()
        mobileService.set(LogosBaseUri.getBaseUri(), originalService)
        app.restore()
    }

    @Test
    fun aSignedInUserAsksForTheProductsFreeLicenses() = runBlocking {
        server.start()
        HttpUtility.init() // as the app does at start, for the default headers
        // The service's address is fixed in LogosBaseUri; the program's copy is pointed at the loopback server.
        mobileService.set(LogosBaseUri.getBaseUri(), server.url("/mobile/").toString())
        val accounts = EntryPointAccessors.fromApplication(app, AccountServices::class.java).accountKeyValueStore()
        accounts.setUserId(7)
        accounts.setUserCredentials(Credentials("token-7", "secret-7"))
        // The reply says nothing was unlocked, yet unlock still returns true, so its result does
        // not follow that flag.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"unlockedResources":false}"""))

        assertTrue(app.provided<FreeLicenseUnlocker>("freeLicenseUnlockerProvider").unlock())

        // takeRequest blocks until a request arrives. Since unlock has already returned, the
        // request is recorded by then.
        val request = server.takeRequest()
        assertEquals("/mobile/licenses/free/acquire", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"family\":\"logos\"") && body.contains("\"storefront\":\"Logos\""))
    }
}
