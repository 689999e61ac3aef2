/*
 * Runs store searches against a MockWebServer through the mobile API client, wired from the
 * generated module factories on top of ProgramNetwork. Each test queues one answer and calls
 * searchStore. It then checks the request the server saw and the parsed result, or how an error
 * status becomes a failed Result and what happens to the stored user credentials.
 */
package com.solvolio.data.network.mobileapi

import com.solvolio.data.accounts.auth.AuthenticationManager
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.mobileapi.client.DefaultMobileApiClient
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindLogosMobileApiFactory
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindMobileApiClientFactory
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import com.solvolio.data.network.mobileapi.models.SearchStoreRequestDto
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A store search through the mobile API client, built as the program's component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class DefaultMobileApiClientTest {
    private val server = MockWebServer()
    /**
     * Counted so the 401 test can expect exactly one sign-out.
     */
    private var signOuts = 0
    private lateinit var network: ProgramNetwork
    private lateinit var client: MobileApiClient

    @Before
    fun setUp() {
        server.start()
        network = ProgramNetwork(RuntimeEnvironment.getApplication(), object : AuthenticationManager {
            override fun signIn(accessToken: String, accessSecret: String) = Unit
            override fun signOut() { signOuts++ }
        })
        // User credentials must be in the store before any call so that requests carry the user's
        // oauth_token.
        network.accountKeyValueStore.setUserCredentials(Credentials("user-token", "user-secret"))
        val module = LogosMobileApiModule()
        // Wired as the component does it: the Retrofit builder pointed at this server goes to
        // bindLogosMobileApi, its result into DefaultMobileApiClient, and that into
        // bindMobileApiClient.
        client = LogosMobileApiModule_BindMobileApiClientFactory.bindMobileApiClient(module,
            DefaultMobileApiClient(LogosMobileApiModule_BindLogosMobileApiFactory.bindLogosMobileApi(module, network.retrofitBuilder(server.url("/")))))
    }

    /**
     * Shuts down the server that setUp started for this test.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun searchPostsTheSignedQueryAndReadsTheProducts() = runBlocking {
        // The price comes as a JSON string here and must still be read as a BigDecimal.
        server.enqueue(MockResponse().setBody(
            """{"products":[{"productID":"p1","sku":"GG1","title":"Greek Grammar","imageURL":"i","thumbnailURL":"t","access":"permanent","priceUSD":"24.50"}],"total":7,"next":"n2"}"""))

        val result = client.searchStore(SearchStoreRequestDto(query = "greek", mobileStorefront = "android", limit = 1))

        val request = server.takeRequest()
        // requestedUrls holds the URL before redirection, still on the API's own base URL, while
        // the server sees only its path.
        assertEquals("https://mobileapi.bookapp.example/v1/store/search", network.requestedUrls.single().toString())
        assertEquals("POST", request.method)
        assertEquals("/v1/store/search", request.path)
        // Only the fields set in the request are written; unset ones are absent, not null.
        assertEquals("""{"query":"greek","mobileStorefront":"android","limit":1}""", request.body.readUtf8())
        val authorization = request.getHeader("Authorization")!!
        // The OAuth header must name both the consumer token from ProgramNetwork.CONSUMER and the
        // user's token.
        assertTrue(authorization, authorization.startsWith("OAuth ") && "oauth_consumer_key=\"consumer-token\"" in authorization && "oauth_token=\"user-token\"" in authorization)
        assertTrue(request.getHeader("User-Agent")!!.startsWith("${NetworkTestApp.PRODUCT_NAME}/"))
        val response = result.getOrThrow()
        assertEquals(BigDecimal("24.50"), response.products.single().priceUSD)
        assertEquals(7L, response.total)
        assertEquals("n2", response.next)
    }

    @Test
    fun aServerErrorBecomesAFailedResult() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503).setBody("busy"))

        val error = client.searchStore(SearchStoreRequestDto(mobileStorefront = "android")).exceptionOrNull()

        // A 503 comes back inside the Result as Http.ResponseException with that code, not as a
        // thrown error.
        assertEquals(503, (error as Http.ResponseException).code)
        // An ordinary server error leaves the user's credentials in place.
        assertNotNull(network.accountKeyValueStore.getUserCredentials())
    }

    @Test
    fun aChallengedCallFailsAndSignsTheUserOut() = runBlocking {
        // A 401 with an OAuth challenge fails the call, clears the stored user credentials and
        // reports one sign-out.
        server.enqueue(MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "OAuth"))

        val error = client.searchStore(SearchStoreRequestDto(mobileStorefront = "android")).exceptionOrNull()

        assertEquals(401, (error as Http.ResponseException).code)
        assertNull(network.accountKeyValueStore.getUserCredentials())
        assertEquals(1, signOuts)
    }
}
