/*
 * Tests SearchSyntaxConverter against a MockWebServer, through SearchNetwork's library search
 * client. Each test enqueues a canned response and calls the converter. It then checks the
 * returned queries, the URL the program requested and the JSON body the server received. The tests
 * cover batch conversion, single queries that skip the service or fail, and converting the query
 * settings of a SearchPanelArguments.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.search.SearchNetwork
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.data.network.NetworkTestApp
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Queries written in the older search syntax are rewritten by the library search service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class SearchSyntaxConverterTest {
    /**
     * Started at construction, so each test instance gets its own server and port; tearDown shuts
     * it down.
     */
    private val server = MockWebServer().apply { start() }
    private val network = SearchNetwork(RuntimeEnvironment.getApplication(), server.url("/"))
    private val converter = SearchSyntaxConverter(network.librarySearchClient)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aBatchOfQueriesIsConvertedAndUnconvertedOnesStayAsTheyWere() = runBlocking {
        // Results match the queries by position: the first result has a converted queryString, and
        // the second has a syntaxError.
        server.enqueue(MockResponse().setBody("""{"results":[{"queryString":"love ANDEQUALS grace"},{"syntaxError":{}}]}"""))

        val converted = converter.convertQueryBatch(listOf("love & grace", "bad("))

        // The query that had a syntax error comes back exactly as typed.
        assertEquals(listOf("love ANDEQUALS grace", "bad("), converted)
        assertEquals("https://librarysearchapi.studyhub.example/v1/convertQueryBatch", network.requestedUrls.single().toString())
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("""["love & grace","bad("]""", request.getJSONArray("queryStrings").toString())
        // All queries travel in one request, which asks for syntax version v2.
        assertEquals("v2", request.getString("syntaxVersion"))
    }

    @Test
    fun blankQueriesNeedNoServiceAndFailuresAreNotHidden() = runBlocking {
        // Null and blank queries come back unchanged without reaching the server, as requestCount
        // 0 confirms.
        assertNull(converter.convertQuery(null))
        assertEquals(" ", converter.convertQuery(" "))
        assertEquals(0, server.requestCount)

        // An empty response object leaves the query as it was.
        server.enqueue(MockResponse().setBody("{}"))
        assertEquals("grace", converter.convertQuery("grace"))

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 response surfaces as a failure rather than as the unconverted query.
        assertTrue(runCatching { converter.convertQuery("grace") }.isFailure)
    }

    @Test
    fun anOldSyntaxSearchComesBackInTheCurrentSyntaxSoItIsConvertedOnce() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"results":[{"queryString":"love ANDEQUALS grace"}]}"""))

        val converted = converter.convertSearchPanelArguments(SearchPanelArguments(QuerySettings("love & grace", SearchSyntaxVersion.V1)))

        assertEquals("love ANDEQUALS grace", converted.querySettings.query)
        // The syntax version moves to CURRENT_VERSION along with the query, which keeps the
        // arguments from being converted a second time.
        assertEquals(SearchSyntaxVersion.CURRENT_VERSION, converted.querySettings.syntaxVersion)
    }
}
