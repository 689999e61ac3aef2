/*
 * Checks how CommonUrlUtility routes link strings and Uris against the Robolectric app. Each test
 * calls handleUrl or handleUri, then takes the next started intent from the shadow application to
 * see whether the main screen or a browser was opened. setUp makes the core treat no link as a
 * biblia reference, and tearDown hands ApplicationUtility back. Intents are taken one at a time,
 * so each handle call is followed by exactly one started() check.
 */
package com.solvolio.commonlogos

import android.content.Intent
import android.net.Uri
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.workspace.model.WorkspaceResetKind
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
import java.util.EnumSet

/** Links the app is handed (shared, tapped, pushed) are opened in the app or in a browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class CommonUrlUtilityTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    /**
     * Runs before each test, so every handle call sees this answer, which the core wraps as
     * {"value":{}}.
     */
    @Before
    fun setUp() {
        // The .NET core recognises none of these links as biblia links.
        app.core.answer("MobileReaderApi.convertBibliaUrlToReference", "{}")
    }

    /**
     * Points ApplicationUtility back at whatever it held before this app's onCreate.
     */
    @After
    fun tearDown() = app.restore()

    /**
     * Removes and returns the next recorded activity start, or null if there is none, so each call
     * sees only starts made since the previous one.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun resourceLinksOpenTheMainScreenAndWebLinksTheBrowser() {
        // The expected data shows the VerbumRes scheme rewritten to logosres, with the resource id
        // kept.
        assertTrue(CommonUrlUtility.handleUrl("VerbumRes:LLS:1.0.20", app))
        val reading = started()!!
        assertTrue(MainActivity::class.java.isAssignableFrom(Class.forName(reading.component!!.className)))
        assertEquals("logosres:LLS:1.0.20", reading.dataString)
        // The intent is started from an application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        assertTrue(reading.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        assertTrue(CommonUrlUtility.handleUrl("https://example.com/a?b=c", app))
        val browser = started()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/a?b=c", browser.dataString)
    }

    @Test
    fun factbookReferencesBecomeFactbookCommandsAndOtherSchemesNeedABrowserOption() {
        assertTrue(CommonUrlUtility.handleUrl("logosref:bio.paul", app))
        val factbook = Uri.parse(started()!!.dataString)
        assertEquals("logos4", factbook.scheme)
        // The full uri is passed as the message, so a failed check shows it.
        assertTrue(factbook.toString(), factbook.toString().startsWith("logos4:Factbook") && "bio.paul" in factbook.toString())
        // Other logosref ids open as resources.
        assertTrue(CommonUrlUtility.handleUrl("logosref:BibleESV.Jn3.16", app))
        assertEquals("logosref:BibleESV.Jn3.16", started()!!.dataString)

        // Web links need a browser option; without any, the external browser is meant, and "safari" links are http.
        assertFalse(CommonUrlUtility.handleUri(Uri.parse("https://example.com"), app, EnumSet.of(CommonUrlOptions.ENSURE_RESOURCE_IN_LIBRARY)))
        assertNull(started())
        assertTrue(CommonUrlUtility.handleUri(Uri.parse("safari://example.com/x"), app, EnumSet.noneOf(CommonUrlOptions::class.java)))
        assertEquals("http://example.com/x", started()!!.dataString)
        // mailto is neither a resource link nor a web link, so the call returns false and nothing
        // starts.
        assertFalse(CommonUrlUtility.handleUrl("mailto:someone@example.com", app))
        assertNull(started())
    }

    @Test
    fun linksWithoutASchemeOpenInTheBrowserAsHttp() {
        assertTrue(CommonUrlUtility.handleUrl("example.com/page", app))
        assertEquals("http", Uri.parse(started()!!.dataString).scheme)
    }

    @Test
    fun layoutAndVerseOfTheDayLinksAreRecognisedByHostAndPath() {
        assertEquals(WorkspaceResetKind.BIBLE, CommonUrlUtility.resetWorkspaceFromLogosLinkUri(Uri.parse("https://solvolio.com/mobile/layout/bible")))
        assertNull(CommonUrlUtility.resetWorkspaceFromLogosLinkUri(Uri.parse("https://solvolio.com/mobile/layout/unknown")))
        assertNull(CommonUrlUtility.resetWorkspaceFromLogosLinkUri(Uri.parse("https://www.solvolio.com/mobile/layout/bible")))

        // The id is taken only as the single segment right after verseoftheday/lightbox; one more
        // segment gives null.
        assertEquals("abc123", CommonUrlUtility.findVotdAssetIDFromBibleLinkUri(Uri.parse("https://biblia.com/verseoftheday/lightbox/abc123")))
        assertNull(CommonUrlUtility.findVotdAssetIDFromBibleLinkUri(Uri.parse("https://biblia.com/verseoftheday/lightbox/abc123/more")))
    }
}
