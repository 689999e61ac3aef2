/*
 * Runs the catalog's library update under Robolectric against a loopback MockWebServer and checks
 * what the catalog stores. The dispatcher records every request path in `paths` and answers the
 * licenses, titles and metadata routes. setUp then points the two service URL fields at the server
 * by reflection, marks the active network as online, signs in user 7 and fetches the catalog from
 * the Hilt entry point. The test starts the update twice, waits for the metadata request and for
 * the update to end, then reads back stored fields and the Bible count. tearDown stops the server,
 * puts the URL fields back and then restores the app, so later tests see the original addresses.
 */
package com.solvolio.digitallibrary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.accounts.AccountServices
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.net.URI
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The library update as the catalog starts it: licences, titles, then each resource's metadata from the library service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class LibraryUpdateTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val server = MockWebServer()
    /**
     * A thread-safe list, because the dispatcher appends from the server's threads while
     * untilOnMain reads it on the main thread.
     */
    private val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * The order of these two fields matters: setUp zips them with "/v1/" and "/v5", and tearDown
     * zips them with `originalUrls`.
     */
    private val urls = listOf("libraryServerSecure", "licenseService").map { LogosBaseUri::class.java.getField(it).apply { isAccessible = true } }
    /**
     * These values are read when the test instance is built, before setUp overwrites the fields.
     */
    private val originalUrls = urls.map { it.get(LogosBaseUri.getBaseUri()) }
    private lateinit var catalog: LibraryCatalog

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The path is recorded before routing, so unknown paths that get a 404 are counted
                // too. encodedPath leaves out the query, so query parameters never change which
                // route matches.
                val path = request.requestUrl!!.encodedPath.also { paths += it }
                return when (path) {
                    "/v5/licenses" -> json("""{"licenses":[]}""")
                    "/v1/resourcetitles.json" -> json(TITLES).setHeader("ETag", "\"e1\"")
                    "/v1/metadata.json" -> json(METADATA)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // The server has to be started before setUp asks it for URLs to put into the service
        // fields.
        server.start()
        // The services' addresses are fixed in LogosBaseUri; the program's copy is pointed at the loopback server.
        urls.zip(listOf("/v1/", "/v5")).forEach { (field, path) -> field.set(LogosBaseUri.getBaseUri(), server.url(path).toString()) }
        // Online as a device is (Robolectric's default network lacks the internet capability).
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the active network, so a check of that network reports
        // internet access.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The account is stored before the catalog is fetched and before any update starts.
        EntryPointAccessors.fromApplication(app, AccountServices::class.java).accountKeyValueStore().run {
            setUserId(7)
            setUserCredentials(Credentials("token-7", "secret-7"))
        }
        // The entry point's result is cast to the concrete LibraryCatalog, which the test calls
        // for isUpdating; a different implementation would fail here with a ClassCastException.
        catalog = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).libraryCatalog() as LibraryCatalog
    }

    @After
    fun tearDown() {
        // The server is stopped first and the real addresses are put back before app.restore.
        server.shutdown()
        urls.zip(originalUrls).forEach { (field, url) -> field.set(LogosBaseUri.getBaseUri(), url) }
        app.restore()
    }

    /**
     * Every response this helper builds is sent as JSON.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun oneUpdateRunsAtATimeAndStoresEachResourcesMetadata() {
        catalog.startUpdatingLibrary()
        // The second start comes while the first update is still running, and the check below
        // expects only one titles request.
        catalog.startUpdatingLibrary()
        // Both conditions are needed, because the metadata request can arrive before the update
        // has finished storing its results.
        untilOnMain { "/v1/metadata.json" in paths && !catalog.isUpdating() }

        // Exactly 1 titles request is expected, even though the update was started twice.
        assertEquals(1, paths.count { it == "/v1/resourcetitles.json" })
        // The `!!` makes the test fail with a NullPointerException if the resource was not stored.
        // Only the three fields asked for here are read back.
        val kjv = runBlocking { catalog.getResource("LLS:KJV", ResourceFieldSet(ResourceField.TYPE, ResourceField.AUTHORS, ResourceField.RESOURCE_FILE_URL)) }!!
        assertEquals("text.monograph.bible", kjv.type)
        assertEquals(listOf("Anon"), kjv.authors)
        assertEquals(URI("https://resources.example/KJV.logos4"), kjv.resourceFileUri)
        // The library's Bible list is read from the stored types.
        val bibles = runBlocking { catalog.getBibles(ResourceFieldSet(ResourceField.RESOURCE_ID)) }.use { it.count }
        // Only KJV has the type "text.monograph.bible"; HENRY's "text.monograph.commentary.bible"
        // is not counted, so the count is 1.
        assertEquals(1, bibles)
    }

    private companion object {
        /**
         * Two titles are served, with an ETag header on the response.
         */
        val TITLES = """[
          {"resourceId":"LLS:KJV","title":"King James Version","abbreviatedTitle":"KJV","license":1,"version":"2024-01-01T00:00:00Z"},
          {"resourceId":"LLS:HENRY","title":"Commentary on Matthew","abbreviatedTitle":"CM","license":1,"version":"2024-01-01T00:00:00Z"}
        ]"""
        /**
         * HENRY has no resourceFileUrl, so only KJV's file URI is checked.
         */
        val METADATA = """{"metadata":[
          {"resourceId":"LLS:KJV","resourceType":"text.monograph.bible","titles":[{"language":"en","value":"King James Version"}],"authors":["Anon"],"license":1,"version":"2024-01-01T00:00:00Z","resourceFileUrl":"https://resources.example/KJV.logos4"},
          {"resourceId":"LLS:HENRY","resourceType":"text.monograph.commentary.bible","titles":[{"language":"en","value":"Commentary on Matthew"}],"authors":["Henry"],"license":1,"version":"2024-01-01T00:00:00Z"}
        ]}"""
    }
}
