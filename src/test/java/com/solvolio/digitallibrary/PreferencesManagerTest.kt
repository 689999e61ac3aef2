/*
 * Round-trips values through the preferences manager obtained from CommonLogosServices, with
 * tearDown restoring the app after each test. One test stores a narrator resource id for a
 * resource and reads it back. The other removes a key containing a space and a slash and checks
 * that it is gone.
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.StudyTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The preferences store as the program reaches it through its services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class PreferencesManagerTest {
    /**
     * Every test uses the same application instance, so tearDown restores it.
     */
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    @Test
    fun theChosenNarratorReadsBackAsItsResourceId() {
        val preferences = CommonLogosServices.getPreferencesManager()
        // The audio source is stored per resource id: "LLS:ESVAUDIO" for "LLS:ESV".
        preferences.setAudioSourceResourceId("LLS:ESV", "LLS:ESVAUDIO")
        assertEquals("LLS:ESVAUDIO", preferences.getAudioSourceResourceId("LLS:ESV"))
    }

    @Test
    fun aRemovedPreferenceWhoseKeyHasASpaceIsGone() {
        val preferences = CommonLogosServices.getPreferencesManager()
        // The key contains both a slash and a space.
        preferences.setPreference("Study/Last note", "Romans 8")
        preferences.removePreference("Study/Last note")
        assertFalse(preferences.hasPreference("Study/Last note"))
    }
}
