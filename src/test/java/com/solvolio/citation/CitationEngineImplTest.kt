/*
 * Checks the citation engine as the app's component assembles it. It is built from the test app's
 * settings model, its accounts repository, a network binding over DefaultNetwork, and a citation
 * repository whose API uses a Retrofit builder aimed at a MockWebServer. setUp must start the
 * server before building the API, because the base URL comes from server.url. Each test queues
 * responses in the order its requests are expected, and the tests cover citation rendering, the
 * conditions for enabling citations, and loading and caching of citation styles.
 */
package com.solvolio.citation

import android.net.ConnectivityManager
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.core.android.network.DefaultNetwork
import com.solvolio.core.android.network.NetworkModule
import com.solvolio.core.android.network.NetworkModule_BindNetworkFactory
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.library.citation.CitationRepo_Factory
import com.solvolio.data.library.citation.CitationStyle
import com.solvolio.data.network.HttpUtility
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule_BindLibraryResourcesApiFactory
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Citations for copied text, looked up from the library resources API: the engine joined as the program's component
 * joins it (its settings, accounts and network from the component), with the API on a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class CitationEngineImplTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val server = MockWebServer()
    /**
     * The settings model is shared with the engine, so writes to it made in a test reach the
     * engine directly.
     */
    private val settings = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).settingsModel()
    private lateinit var network: ProgramNetwork
    private lateinit var engine: CitationEngine

    @Before
    fun setUp() {
        server.start()
        HttpUtility.init()
        network = ProgramNetwork(app)
        // The API's base URL is the loopback server's root, so every request in these tests is
        // answered by the queued responses.
        val api = LibraryResourcesModule_BindLibraryResourcesApiFactory.bindLibraryResourcesApi(LibraryResourcesModule(), network.retrofitBuilder(server.url("/")))
        // The accounts repository is taken from the app by its provider's name.
        engine = CitationEngineImpl(CitationRepo_Factory.newInstance(api), settings, app.provided<AccountsRepository>("accountsRepoProvider"),
            NetworkModule_BindNetworkFactory.bindNetwork(NetworkModule(), DefaultNetwork(app)))
    }

    @After
    fun tearDown() {
        server.shutdown()
        app.restore()
    }

    @Test
    fun citesTheSelectedRangeInTheChosenFormat() = runBlocking {
        // These reach the request body as formatName "chicago" and hyperlink false; the language
        // comes from the cite call, and "Footnote" is not taken from these settings.
        settings.setCitationStyle("chicago")
        settings.setHyperlinkCitations(false)
        server.enqueue(MockResponse().setBody("""{"results":[{"value":{"richTextXml":"<Run Text=\"Smith, Commentary, 12.\"/>"}}]}"""))

        // Arguments are the language, resource id, version, indexed offset 1200 and indexed length
        // 40, all of which appear in the textRange of the request body below.
        val citation = engine.cite("de", "LLS:1.0.710", "2020-05-01T00:00:00Z", 1200, 40)

        // The first result's richTextXml is returned unchanged.
        assertEquals("<Run Text=\"Smith, Commentary, 12.\"/>", citation!!.richTextXml)
        // Exactly one URL is recorded, in its public-host form, even though the body was delivered
        // to the loopback server.
        assertEquals("https://libraryresourcesapi.studyhub.example/v1/citations/render", network.requestedUrls.single().toString())
        assertEquals("""{"items":[{"textRange":{"resource":{"id":"LLS:1.0.710","version":"2020-05-01T00:00:00Z"},"indexedOffset":1200,"indexedLength":40}}],""" +
            """"settings":{"language":"de","formatName":"chicago","style":"Footnote","hyperlink":false}}""", server.takeRequest().body.readUtf8())

        // A 502 makes cite return null rather than throw.
        server.enqueue(MockResponse().setResponseCode(502))
        assertNull(engine.cite("de", "LLS:1.0.710", "2020-05-01T00:00:00Z", 1200, 40))
    }

    @Test
    fun citationsNeedASignedInUserOnlineAndCopyingOn() {
        // With no credentials, both checks are false. Credentials turn both on, turning copying
        // off disables citations but keeps the preference shown, and losing the active network
        // turns both off.
        assertFalse(engine.canShowPreference())
        assertFalse(engine.enabled())

        network.accountKeyValueStore.setUserCredentials(Credentials("user-token", "user-secret"))
        assertTrue(engine.canShowPreference())
        assertTrue(engine.enabled())

        settings.setCopyCitations(false)
        assertTrue(engine.canShowPreference())
        assertFalse(engine.enabled())

        // Copying is switched back on so that only the network change differs in the last step.
        settings.setCopyCitations(true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(engine.canShowPreference())
        assertFalse(engine.enabled())
    }

    @Test
    fun stylesLoadOnceAndAFailedLoadIsRetried() = runBlocking {
        // The first load fails with 500, so the first currentCitationStyle returns null; the next
        // call retries and gets the list with chicago and its title.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(
            """{"items":[{"name":"sbl","title":"SBL Handbook"},{"name":"untitled"},{"name":"chicago","title":"Chicago Manual","styles":["Footnote"]}]}"""))
        settings.setCitationStyle("chicago")

        assertNull(engine.currentCitationStyle())
        assertEquals(CitationStyle("chicago", "Chicago Manual"), engine.currentCitationStyle())
        // No third request is made, so the loaded list is reused whatever language is passed.
        // "untitled" is left out of the list because it has no title.
        assertEquals(listOf("sbl", "chicago"), engine.citationStyles("fr")!!.map { it.name })
        assertEquals("SBL Handbook", engine.getCitationStyleTitle("sbl"))
        assertNull(engine.getCitationStyleTitle("untitled"))

        assertEquals(2, server.requestCount)
        // The failed first request is skipped. The second one's body carries the device's default
        // language, not "fr".
        server.takeRequest()
        assertEquals("""{"language":"${Locale.getDefault().language}"}""", server.takeRequest().body.readUtf8())
    }
}
