/*
 * Runs HelpSearch through SearchNetwork's library search client against a MockWebServer under
 * Robolectric. setUp builds the network on the server's root URL and sets the default locale to
 * es-MX, and tearDown puts the locale back. The first test checks the POST body and how the parsed
 * results are filtered, and the second checks that a server error reaches the caller as an
 * exception. Each test enqueues exactly one response and reads the recorded request afterwards.
 */
package com.solvolio.helpcenter

import com.solvolio.commonlogos.search.SearchNetwork
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultMediaDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultResourceDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSourceKind
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The help center's search, sent through the library search API as HelpCenterInterop builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class HelpSearchTest {
    private val server = MockWebServer()
    /**
     * The default locale is saved before setUp changes it, so tearDown can put it back.
     */
    private val savedLocale = Locale.getDefault()
    private lateinit var network: SearchNetwork

    @Before
    fun setUp() {
        server.start()
        // The client sends to the server's root. Its requestedUrls still lists the service URL, as
        // the assertion below shows.
        network = SearchNetwork(RuntimeEnvironment.getApplication(), server.url("/"))
        // The locale set here is sent as userLanguage "es-MX" in the request body.
        Locale.setDefault(Locale.forLanguageTag("es-MX"))
    }

    @After
    fun tearDown() {
        Locale.setDefault(savedLocale)
        server.shutdown()
    }

    /**
     * A new HelpSearch is built for each call, with the product name given.
     */
    private fun helpSearch(productName: String) = HelpSearch(network.librarySearchClient, productName)

    @Test
    fun searchSendsTheQueryForTheProductAndShapesTheResultsForTheComponent() = runBlocking {
        // Of the 4 results, the one without a title is dropped, leaving 3. Of the 3 metadata
        // entries, only the one with both an id and a title is kept, leaving 1.
        server.enqueue(MockResponse().setBody("""{"results":[
            {"sourceKind":"resource","title":"Highlighting","linkUrl":"l1","preview":{"richTextXml":"<p/>"},
             "resource":{"resourceId":"LLS:HELP","resourceVersion":"2024-01-01","offset":10,"length":5}},
            {"sourceKind":"webPage","linkUrl":"untitled"},
            {"sourceKind":"webPage","title":"Video","resource":{"resourceId":"LLS:HELP","offset":1,"length":2},
             "media":{"thumbnailUrl":"t","linkUrl":"v","needsPlayOverlay":true}},
            {"title":"No thumbnail","media":{"linkUrl":"v2"}}],
          "nextResults":"page2",
          "resourceMetadatas":[{"resourceId":"LLS:HELP","title":"Help","abbreviatedTitle":"H","isUnlicensed":false},{"title":"no id"},{"resourceId":"LLS:X"}]}"""))

        val response = helpSearch("Verbum").helpSearch(HelpSearchComponentInteropRequestDto("highlight"))

        val request = server.takeRequest()
        assertEquals("https://librarysearchapi.studyhub.example/v1/helpSearch", network.requestedUrls.single().toString())
        assertEquals("POST", request.method)
        // The product name "Verbum" is sent as appFamily "verbum", and the result limit is 10.
        assertEquals("""{"queryString":"highlight","userLanguage":"es-MX","appFamily":"verbum","appPlatform":"mobile","resultSettings":{"limit":10},"resourceMetadataSettings":{"abbreviatedTitleField":true}}""",
            request.body.readUtf8())

        assertEquals(listOf("Highlighting", "Video", "No thumbnail"), response.results.map { it.title })
        val (guide, video, noThumbnail) = response.results
        assertEquals(HelpSourceKind.resource, guide.sourceKind)
        // The resource keeps its version, offset 10 and length 5.
        assertEquals(HelpSearchResultResourceDto("LLS:HELP", "2024-01-01", 10, 5), guide.resource)
        assertEquals("<p/>", guide.preview?.richTextXml)
        assertEquals(HelpSourceKind.webPage, video.sourceKind)
        // The JSON gives this webPage result a resource, but the parsed result has none.
        assertNull(video.resource)
        assertEquals(HelpSearchResultMediaDto("t", "v", true), video.media)
        assertEquals(HelpSourceKind.webPage, noThumbnail.sourceKind)
        // Media without a thumbnailUrl is dropped entirely.
        assertNull(noThumbnail.media)
        assertEquals("page2", response.nextResults)
        assertEquals(listOf("LLS:HELP"), response.resourceMetadatas!!.map { it.resourceId })
        assertEquals("H", response.resourceMetadatas!!.single().abbreviatedTitle)
    }

    @Test
    fun otherProductsSearchTheLogosFamilyAndAServerErrorReachesTheCaller() = runBlocking {
        // With a 500 response the search must throw rather than return no results.
        server.enqueue(MockResponse().setResponseCode(500))

        try {
            helpSearch("Logos").helpSearch(HelpSearchComponentInteropRequestDto("notes"))
            // fail throws an AssertionError, which is not caught below, so the test fails if no
            // exception is thrown.
            fail("a failed search must not look like an empty one")
        } catch (e: Http.ResponseException) {
            assertEquals(500, e.code)
        }
        // A product name other than "Verbum" is sent with appFamily "logos".
        assertTrue("\"appFamily\":\"logos\"" in server.takeRequest().body.readUtf8())
    }
}
