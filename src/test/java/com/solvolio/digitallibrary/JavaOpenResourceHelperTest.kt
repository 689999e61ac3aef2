package com.solvolio.digitallibrary

import android.net.ConnectivityManager
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.StudyTestApp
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
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The preferred Bible is not on the device.
        LogosServices.getKeyLinkManager(app).setPreferredBibleResourceId("LLS:ESV")
        var opened: Any? = "not run"
        Thread { opened = runCatching { CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true) }.getOrElse { it } }.apply { start(); join() }
        assertNull(opened)
    }
}
