/*
 * Feeds a canned presentations answer to ProclaimSyncApiClient and checks that a presentation
 * missing required fields comes back as a failed Result carrying JsonDataException. The account
 * repository, network state and HTTP client are all replaced by minimal objects.
 */
package com.solvolio.data.network.proclaimsync

import com.solvolio.core.android.network.Network
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApiClient
import com.squareup.moshi.JsonDataException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recent presentations of a signed-in user, read through the program's Moshi; the server's answer is canned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProclaimSyncApiClientTest {
    /**
     * A proxy repository that reports the user as signed in and returns a fixed authorization
     * header; any other method throws with its name, showing which call the client made.
     */
    private val signedIn = Proxy.newProxyInstance(AccountsRepository::class.java.classLoader, arrayOf(AccountsRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "isAuthenticated" -> true
            "createHmacSha1AuthorizationHeader" -> "OAuth test"
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AccountsRepository

    private val online = object : Network {
        override fun isConnected() = true
    }

    /**
     * The interceptor answers every request itself with a 200 and the given JSON, so no request
     * leaves the process.
     */
    private fun answering(json: String) = OkHttpClient.Builder().addInterceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(json.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun aPresentationMissingRequiredFieldsIsAFailedResult() = runBlocking {
        val client = ProclaimSyncApiClient(answering("""{"presentations":[{"id":"p1","title":"Easter"}]}"""),
            ProgramNetwork.moshi(), signedIn, online)

        val result = client.getRecentPresentationsForUser()

        // The parse error is returned inside the Result rather than thrown out of the call.
        assertTrue(result.exceptionOrNull() is JsonDataException)
    }
}
