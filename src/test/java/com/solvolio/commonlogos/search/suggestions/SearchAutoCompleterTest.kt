/*
 * Tests SearchAutoCompleter with both service clients from SearchNetwork and with search-kind
 * settings from the app's generated component. Each test enqueues responses, calls getItems with a
 * query, settings and isSemanticConfigured, and checks the suggestions along with the requested
 * URL and the JSON body the server received. With isSemanticConfigured false, the autocomplete
 * service's getSuggestions is called; with true, the search service's semanticAutocomplete is
 * called. The last test checks the balancing of parentheses and quotes directly.
 */
package com.solvolio.commonlogos.search.suggestions

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.SearchNetwork
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.data.network.HttpUtility
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Search suggestions while the user types, from the library autocomplete and library search services. The search
 * settings come from the program's component; the two service clients send to a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class SearchAutoCompleterTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    /**
     * One server per test instance, shut down in tearDown before app.restore.
     */
    private val server = MockWebServer().apply { start() }
    private val network = run {
        HttpUtility.init() // as the app does at start, for the default headers
        SearchNetwork(app, server.url("/"))
    }
    private val autoCompleter = SearchAutoCompleter(network.autoCompleteClient, network.librarySearchClient)
    /**
     * The component's searchKindSettingsFactory is reached by reflection with isAccessible set, so
     * the tests use the same factory the component provides.
     */
    private val settingsFactory = app.generatedComponent().let { component ->
        component.javaClass.getDeclaredMethod("searchKindSettingsFactory").apply { isAccessible = true }.invoke(component)
    } as ISearchKindSettingsFactory

    /**
     * Builds settings for a kind and an optional resource list; the !! fails the test at once if
     * the factory returns null.
     */
    private fun settings(kind: SearchKind, list: ResourceListType? = null) = settingsFactory.newSettings(SearchKindSelectionData(kind, list), null)!!

    @After
    fun tearDown() {
        server.shutdown()
        app.restore()
    }

    @Test
    fun suggestionsForASearchOfThePreferredBibleRewriteTheTypedTerm() = runBlocking {
        // Three items: a person, a search term with an icon value outside the known kinds, and a
        // topic with no title. parsedOffset 5 with parsedLength 2 marks "jo" in "love jo", the
        // span each suggestion's text replaces.
        server.enqueue(MockResponse().setBody("""{"items":[
            {"kind":"biblicalPeople","icon":"man","title":"John","subtitle":"Apostle","parsedOffset":5,"parsedLength":2,"text":"person:John","reference":"bk.john"},
            {"kind":"searchTerms","icon":"aKindAddedLater","title":"John (Gospel)","parsedOffset":5,"parsedLength":2,"text":"(John","showsNextSuggestions":true},
            {"kind":"topics","icon":"topic","subtitle":"no title"}]}"""))
        // Setting a preferred Bible gives the TOP Bible list a resource, and that is what adds
        // lemma kinds and lemmaSettings to the request.
        EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).settingsModel().setPreferredBibleResourceId("LLS:ESV")

        val suggestions = autoCompleter.getItems("love jo", settings(SearchKind.BIBLE, ResourceListType.TOP), isSemanticConfigured = false)

        assertEquals("https://libraryautocompleteapi.studyhub.example/v1/getSuggestions", network.requestedUrls.single().toString())
        val query = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("query")
        assertEquals("love jo", query.getString("input"))
        // parseLength is the length of the whole input: 7 for "love jo".
        assertEquals(7, query.getInt("parseLength"))
        val kinds = query.getJSONArray("kinds").let { array -> List(array.length()) { array.getString(it) } }
        // The list is the failure message, so a failure shows the kinds that were actually sent.
        assertTrue(kinds.toString(), "lemmas" in kinds && "roots" in kinds && "biblicalPeople" in kinds)
        assertEquals("""["LLS:ESV"]""", query.getJSONObject("lemmaSettings").getJSONArray("resourceIds").toString())

        // The suggestion without a title is left out.
        assertEquals(listOf("John", "John (Gospel)"), suggestions.map { it.title })
        val person = suggestions[0]
        assertEquals(R.drawable.ic_autocomplete_man, person.icon)
        // Replacing characters 5 to 7 of "love jo" with "person:John" gives "love person:John".
        // The reference comes from the item, and the query is valid because nothing is left open.
        assertEquals(AutoCompleteSuggestionData("bk.john", "love person:John", showsNextSuggestions = false, isValid = true), person.suggestionData)
        // An open parenthesis keeps the query unfinished.
        assertEquals(AutoCompleteSuggestionData(null, "love (John", showsNextSuggestions = true, isValid = false), suggestions[1].suggestionData)
    }

    @Test
    fun lemmasAreAskedOnlyForAListOfResourcesAndFactbookAsksNothing() = runBlocking {
        // Two responses for the two requests in the loop. The FACTBOOK search and the empty input
        // must send none, which requestCount 2 confirms.
        server.enqueue(MockResponse().setBody("""{"items":[]}"""))
        server.enqueue(MockResponse().setBody("""{"items":[]}"""))

        // No preferred Bible is set, so the Bible list is empty; an "everything" search has no list at all.
        for (kind in listOf(settings(SearchKind.BIBLE, ResourceListType.TOP), settings(SearchKind.ALL))) {
            assertTrue(autoCompleter.getItems("grace", kind, isSemanticConfigured = false).isEmpty())
            val query = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("query")
            // Neither an empty Bible list nor a search with no list sends lemma kinds or
            // lemmaSettings.
            assertFalse(query.toString(), query.getJSONArray("kinds").toString().contains("lemmas") || query.has("lemmaSettings"))
        }

        // A Factbook search returns no suggestions and makes no request.
        assertTrue(autoCompleter.getItems("grace", settings(SearchKind.FACTBOOK), isSemanticConfigured = false).isEmpty())
        // Empty input likewise returns nothing and makes no request.
        assertTrue(autoCompleter.getItems("", settings(SearchKind.ALL), isSemanticConfigured = false).isEmpty())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aFailedAutocompleteGivesNoSuggestionsButAFailedSemanticOneFails() = runBlocking {
        // One 503 for each of the two calls below.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(503))

        // The ordinary autocomplete turns the error into an empty list, while the semantic path
        // lets the error propagate.
        assertTrue(autoCompleter.getItems("grace", settings(SearchKind.ALL), isSemanticConfigured = false).isEmpty())
        assertTrue(runCatching { autoCompleter.getItems("grace", settings(SearchKind.ALL), isSemanticConfigured = true) }.isFailure)
    }

    @Test
    fun semanticSuggestionsAreWholeQuestions() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"completions":["what is grace in Paul","what is grace and mercy"]}"""))

        val suggestions = autoCompleter.getItems("what is grace", settings(SearchKind.ALL), isSemanticConfigured = true)

        assertEquals("https://librarysearchapi.studyhub.example/v1/semanticAutocomplete", network.requestedUrls.single().toString())
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("what is grace", request.getString("queryString"))
        // The semantic request asks for at most 10 completions.
        assertEquals(10, request.getInt("limit"))
        // Each completion becomes a SemanticSuggestionData whose newQuery is the whole suggested
        // question, not a replacement for part of the input.
        assertEquals(listOf("what is grace in Paul", "what is grace and mercy"), suggestions.map { (it.suggestionData as SemanticSuggestionData).newQuery })
        // Semantic suggestions carry no icon.
        assertNull(suggestions[0].icon)
    }

    @Test
    fun parenthesesAndQuotesMustPairUp() {
        // Parentheses and both kinds of quote must close in order. "(a 'b)" fails because the
        // quote opened inside is still open at the closing parenthesis, "a)" closes what was never
        // opened, and a lone double quote stays open.
        assertTrue(autoCompleter.parensAndQuotesAreBalanced("""(love OR "grace") 'x'"""))
        assertFalse(autoCompleter.parensAndQuotesAreBalanced("(a 'b)"))
        assertFalse(autoCompleter.parensAndQuotesAreBalanced("a)"))
        assertFalse(autoCompleter.parensAndQuotesAreBalanced("\"a"))
    }
}
