/*
 * Each test builds a real Retrofit client for ReadingPlansApi that talks to a local MockWebServer,
 * queues one canned response, makes one call, then checks both the request the server recorded and
 * what the client parsed. The server must start before the client is built, because the base URL
 * carries the port the server picked.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Finding bibles for a reading plan: the request the app sends and the answer it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReadingPlansApiTest {
    private val server = MockWebServer()
    private lateinit var api: ReadingPlansApi

    @Before
    fun setUp() {
        server.start()
        // The base URL ends in a slash, so the interface's relative paths land under /v4/, which
        // is why the recorded paths below start with it.
        api = Retrofit.Builder()
            .baseUrl(server.url("/v4/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ReadingPlansApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun findBiblesPostsTheQueryAndReadsTheBibles() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"items":[{"resourceId":"LLS:ESV","title":"English Standard Version","abbreviatedTitle":"ESV"}]}"""))

        val response = api.findBibles(FindBiblesRequestDto(query = "esv", language = "en"))

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/v4/findBibles", request.path)
        // The body holds only the two fields given, in that order; the server sees the exact JSON
        // the DTO turns into.
        assertEquals("""{"query":"esv","language":"en"}""", request.body.readUtf8())
        val bible = response.body()!!.items!!.single()
        assertEquals("LLS:ESV", bible.resourceId)
        assertEquals("ESV", bible.abbreviatedTitle)
        // The canned JSON has no resourceType, so Moshi leaves it null rather than failing.
        assertEquals(null, bible.resourceType)
    }

    @Test
    fun aFailedCallArrivesAsAnUnsuccessfulResponse() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404))

        // A null offset is left out of the query entirely, and the space in the plan ID is
        // percent-encoded into the path, giving the path checked below.
        val response = api.getReadingPlanSessions("plan 1", limit = 10, offset = null)

        assertEquals("/v4/plans/plan%201/sessions?limit=10", server.takeRequest().path)
        // A 404 does not throw; Retrofit returns a Response whose isSuccessful is false.
        assertFalse(response.isSuccessful)
    }
}
