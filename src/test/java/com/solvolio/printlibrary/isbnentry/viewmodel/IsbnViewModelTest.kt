/*
 * Tests IsbnViewModel with both API clients built on one Retrofit builder aimed at a
 * MockWebServer, and with a local catalog proxy that throws if used. The lookup test follows a
 * scanned ISBN through the search POST, a retry answer, the PUT that records it as notFound, and
 * the state left behind.
 */
package com.solvolio.printlibrary.isbnentry.viewmodel

import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.librarycatalogapi.client.DefaultLibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindApiFactory
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindClientFactory
import com.solvolio.data.network.mobileservicesapi.client.DefaultMobileServicesClient
import com.solvolio.data.network.mobileservicesapi.client.Module
import com.solvolio.data.network.mobileservicesapi.client.Module_BindMobileServicesApiFactory
import com.solvolio.data.network.mobileservicesapi.client.Module_BindMobileServicesClientFactory
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.printlibrary.isbnentry.model.IsbnModelState
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

/** Adding a printed book to the print library by its ISBN, typed in or scanned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class IsbnViewModelTest {
    private val server = MockWebServer().apply { start() }
    private val network = ProgramNetwork(RuntimeEnvironment.getApplication())
    /** Only a matched book reaches the local catalog; these paths must not. */
    private val localCatalog = Proxy.newProxyInstance(ILibraryCatalog::class.java.classLoader, arrayOf(ILibraryCatalog::class.java)) { _, method, _ ->
        throw AssertionError("the local catalog was used: ${method.name}")
    } as ILibraryCatalog
    /**
     * One builder serves both clients, so the mobile services calls and the catalog calls reach
     * the same server in the order they are sent.
     */
    private val builder = network.retrofitBuilder(server.url("/"))
    private val viewModel = IsbnViewModel(
        Module().let { Module_BindMobileServicesClientFactory.bindMobileServicesClient(it, DefaultMobileServicesClient(Module_BindMobileServicesApiFactory.bindMobileServicesApi(it, builder))) },
        LibraryCatalogApiModule().let { LibraryCatalogApiModule_BindClientFactory.bindClient(it, DefaultLibraryCatalogApiClient(LibraryCatalogApiModule_BindApiFactory.bindApi(it, builder))) },
        localCatalog)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Runs validation, then reads what it published to validIsbn.
     */
    private fun valid(isbn: String?): Boolean = viewModel.run { isValidIsbn(isbn); validIsbn.value }

    @Test
    fun theEnteredIsbnMustCarryAValidCheckDigit() {
        assertTrue(valid("0306406152"))
        // A lowercase x is accepted as the ISBN-10 check value.
        assertTrue(valid("080442957x"))
        // This is 0306406152 without its leading zero, so it passes as the same ISBN-10.
        assertTrue("nine digits are read with a leading zero", valid("306406152"))
        assertTrue(valid("9780306406157"))
        // With weights 1 and 3 alternating, the first twelve digits sum to 50, so the check digit
        // is (10 - 0) mod 10 = 0, not 10.
        assertTrue("a sum divisible by ten needs the check digit 0", valid("9780000000620"))

        // This differs from 0306406152 only in its check digit: the weighted sum becomes 133,
        // which is not a multiple of 11.
        assertFalse(valid("0306406153"))
        assertFalse(valid("9780306406158"))
        assertFalse("X only as the last ISBN-10 digit", valid("08044295X7"))
        // Hyphens are rejected, so input must be bare digits.
        assertFalse(valid("0-306-40615-2"))
        assertFalse(valid(null))
    }

    @Test
    fun aLookupTheServerAsksToRetryIsRecordedAsNotFoundAndAScanIsNotRepeatedAtOnce() = runBlocking {
        viewModel.processManualIsbn("9780306406157")
        // Before networkConnection(true), a manual entry sends no request.
        assertEquals("nothing is looked up offline", 0, server.requestCount)

        viewModel.networkConnection(true)
        server.enqueue(MockResponse().setBody("""{"resultKind":"retry"}"""))
        // The second canned reply answers the PUT that records the failed lookup.
        server.enqueue(MockResponse().setBody("{}"))
        viewModel.processScannedIsbn("9780306406157")

        val lookup = server.takeRequest()
        assertEquals("POST", lookup.method)
        assertEquals("""{"isbn":"9780306406157","limit":5}""", lookup.body.readUtf8())
        val saved = server.takeRequest()
        assertEquals("PUT", saved.method)
        assertEquals("""{"isbn":"9780306406157","reason":"notFound"}""", saved.body.readUtf8())
        assertEquals(listOf("https://libapi.bookapp.example/v1/mobile/resources/isbn", "https://libapi.bookapp.example/v1/mobile/isbndata"),
            network.requestedUrls.map { it.toString() })
        // The retry answer is shown as Retry while the stored reason is notFound, and checkingIsbn
        // is cleared afterwards.
        assertEquals(IsbnModelState.Retry, viewModel.isbnResult.value)
        assertFalse(viewModel.checkingIsbn.value)

        viewModel.clearResult()
        viewModel.processScannedIsbn("9780306406157")
        // After clearResult, scanning the same ISBN again sends no request and leaves the result
        // empty.
        assertEquals("the camera sees the same book again at once", 2, server.requestCount)
        assertNull(viewModel.isbnResult.value)
    }
}
