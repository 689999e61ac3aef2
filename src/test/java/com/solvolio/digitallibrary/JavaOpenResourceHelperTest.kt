/*
 * Runs the open resource helper inside the study test application and checks two cases with
 * nothing to open, where the helper must return null rather than a resource or an error.
 */
package com.solvolio.digitallibrary

import android.net.ConnectivityManager
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.digitallibrary.web.LanguageSpecificString
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The default resource the pickers open when none is named. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class JavaOpenResourceHelperTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    @Test
    fun offlineWithNoLocalBibleThereIsNoDefaultBible() {
        // A null active network makes the device look offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The preferred Bible is not on the device.
        LogosServices.getKeyLinkManager(app).setPreferredBibleResourceId("LLS:ESV")
        var opened: Any? = "not run"
        // The call runs on a separate thread that is joined at once; runCatching keeps either the
        // result or the thrown error, so assertNull fails on an error as well as on the unchanged
        // string.
        Thread { opened = runCatching { CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true) }.getOrElse { it } }.apply { start(); join() }
        assertNull(opened)
    }

    @Test
    fun aRecordWithNoFileUrlYetOpensAsNothing() {
        // A print book's record has no resource file URL, as a title stub has none before its metadata comes.
        val catalog = CommonLogosServices.getLibraryCatalog()
        val title = LanguageSpecificString().apply { value = "Lexham Bible Dictionary" }
        // A default record gives the catalog one embedded resource, then the print book is added
        // with a null first argument.
        Thread { catalog.submitDefaultRecordBlocking("LLS:LBD", title) }.apply { start(); join() }
        runBlocking { catalog.addToPrintLibrary(null, "PRINT:9780310000001", "The Gospel of John") }
        var opened: Any? = "not run"
        Thread { opened = runCatching { CommonLogosServices.getOpenResourceHelper().openResource("PRINT:9780310000001") }.getOrElse { it } }.apply { start(); join() }
        assertNull(opened)
    }
}
