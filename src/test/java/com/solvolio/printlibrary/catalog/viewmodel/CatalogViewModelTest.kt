/*
 * Drives CatalogViewModel through a real Retrofit client aimed at a MockWebServer, feeding it
 * canned pages and reading the JSON body of each request. queryTextChanged starts a new search at
 * offset 0. getResources fetches the next page at the number of records already kept, appends it
 * to recordResults and updates resultsCount. The local catalog is a proxy that throws on any call,
 * so browsing must stay on the network.
 */
package com.solvolio.printlibrary.catalog.viewmodel

import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.librarycatalogapi.client.DefaultLibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindApiFactory
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindClientFactory
import com.solvolio.digitallibrary.ILibraryCatalog
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Browsing the library catalog for books to add to the print library, a page of 50 at a time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class CatalogViewModelTest {
    /**
     * The server starts at construction, so its URL is known when the view model is built; it is
     * shut down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val network = ProgramNetwork(RuntimeEnvironment.getApplication())
    /** Browsing never touches the local catalog; only adding and removing books do. */
    private val localCatalog = Proxy.newProxyInstance(ILibraryCatalog::class.java.classLoader, arrayOf(ILibraryCatalog::class.java)) { _, method, _ ->
        throw AssertionError("browsing used the local catalog: ${method.name}")
    } as ILibraryCatalog
    private val viewModel = LibraryCatalogApiModule().let { module ->
        CatalogViewModel(LibraryCatalogApiModule_BindClientFactory.bindClient(module,
            DefaultLibraryCatalogApiClient(LibraryCatalogApiModule_BindApiFactory.bindApi(module, network.retrofitBuilder(server.url("/"))))), localCatalog)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one canned page; a null id leaves out resourceId, giving a record that the view model
     * is expected to drop.
     */
    private fun respond(total: Long, vararg ids: String?) = server.enqueue(MockResponse().setBody(JSONObject()
        .put("total", total)
        .put("records", JSONArray(ids.map { id -> JSONObject().put("title", "Title of $id").apply { if (id != null) put("resourceId", id) } }))
        .toString()))

    /**
     * takeRequest blocks until the next request arrives, so it also waits for the view model to
     * send.
     */
    private fun sentRequest() = JSONObject(server.takeRequest().body.readUtf8())

    @Test
    fun aSearchListsTheMatchingBooksAndTheNextPageIsAppended() = runBlocking {
        respond(120, "LLS:INSTITUTES", null, "LLS:COMMENTARY")
        viewModel.queryTextChanged("calvin")

        val first = sentRequest()
        assertEquals("https://librarycatalogapi.studyhub.example/v2/records/list", network.requestedUrls.single().toString())
        assertEquals("calvin", first.getString("queryString"))
        assertEquals(50, first.getInt("limit"))
        assertEquals(0, first.getInt("offset"))
        // Three records came back, but the one without a resourceId is left out, so two are kept.
        assertEquals(listOf("LLS:INSTITUTES", "LLS:COMMENTARY"), viewModel.recordResults.value.map { it.resourceId })
        assertEquals("Title of LLS:INSTITUTES", viewModel.recordResults.value.first().title)
        assertEquals(120L, viewModel.resultsCount.value)

        respond(-1, "LLS:LETTERS")
        viewModel.getResources()

        val second = sentRequest()
        assertEquals("calvin", second.getString("queryString"))
        // The offset is 2, the number of records kept, not the three records the first page
        // returned.
        assertEquals(2, second.getInt("offset"))
        assertEquals(listOf("LLS:INSTITUTES", "LLS:COMMENTARY", "LLS:LETTERS"), viewModel.recordResults.value.map { it.resourceId })
        assertEquals("a negative total keeps the count", 120L, viewModel.resultsCount.value)
    }

    @Test
    fun aFailedPageKeepsTheListAndANewQueryStartsAfresh() = runBlocking {
        respond(3, "LLS:A", "LLS:B")
        viewModel.queryTextChanged("a")

        // This page fails with a 503; the kept list and count are expected to stay unchanged.
        server.enqueue(MockResponse().setResponseCode(503))
        viewModel.getResources()
        assertEquals(listOf("LLS:A", "LLS:B"), viewModel.recordResults.value.map { it.resourceId })
        assertEquals(3L, viewModel.resultsCount.value)

        respond(0)
        viewModel.queryTextChanged(null)
        // The first two takes drain the unread requests for "a" and for the failed page; the third
        // is the cleared search.
        sentRequest(); sentRequest()
        val cleared = sentRequest()
        // A null query sends no queryString key at all.
        assertFalse(cleared.has("queryString"))
        assertEquals(0, cleared.getInt("offset"))
        assertEquals(emptyList<Any>(), viewModel.recordResults.value)
        // The empty page's total of 0 replaces the old count of 3.
        assertEquals(0L, viewModel.resultsCount.value)
    }

    @Test
    fun aPageOfTheOldQueryThatArrivesLastDoesNotOverwriteTheNewQuery() = runBlocking {
        respond(3, "LLS:A")
        viewModel.queryTextChanged("a")
        sentRequest()

        // The next page of "a" is answered only after the new query "b" has been answered.
        server.enqueue(MockResponse().setHeadersDelay(1, TimeUnit.SECONDS).setBody(JSONObject()
            .put("total", 3)
            .put("records", JSONArray(listOf(JSONObject().put("resourceId", "LLS:OLD").put("title", "Title of LLS:OLD"))))
            .toString()))
        // Queued after the delayed reply, so it answers the second request, which is the new query
        // "b".
        respond(1, "LLS:B")
        // Started undispatched, so getResources sends its page request before the query changes;
        // its delayed reply arrives after "b" has been answered.
        val page = launch(start = CoroutineStart.UNDISPATCHED) { viewModel.getResources() }
        // The page for "a" asks at offset 1, just past its single kept record.
        assertEquals(1, sentRequest().getInt("offset"))
        viewModel.queryTextChanged("b")
        // Joins only after "b" has finished, so the late "a" page lands last and is expected to be
        // discarded.
        page.join()

        assertEquals(listOf("LLS:B"), viewModel.recordResults.value.map { it.resourceId })
        assertEquals(1L, viewModel.resultsCount.value)
    }
}
