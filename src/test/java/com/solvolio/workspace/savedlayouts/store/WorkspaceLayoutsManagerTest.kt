/*
 * Checks the saved-layout store from the app's Hilt component against a legacy layout entry that
 * cannot be migrated. The test saves a copy of the current workspace as "Mine", then writes an
 * empty JSON object under a legacy layout key. The listing must still return the saved layout and
 * nothing else. runBlocking runs the body as a coroutine on the test thread.
 */
package com.solvolio.workspace.savedlayouts.store

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The saved layouts store, as the program's component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class WorkspaceLayoutsManagerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    @Test
    fun aLegacyLayoutThatCannotBeMigratedLeavesTheSavedLayoutsListed() = runBlocking {
        val services = EntryPointAccessors.fromApplication(app, CommonLogosServices::class.java)
        val store = services.savedLayoutStore()
        // Saves a copy of the current workspace under the name "Mine". The returned layout's id is
        // what the listing must contain.
        val saved = store.duplicateLayout(services.workspaceManager().currentWorkspace, "Mine")
        // A legacy entry without worksheets, which the migration cannot read.
        LogosServices.getPreferencesManager().setPreference("Mobile/Layouts/Android/broken", JSONObject("{}"))
        // The broken entry neither appears in the list nor stops the saved layout from being
        // listed.
        assertEquals(listOf(saved.id), store.getSavedLayouts().map { it.id })
    }
}
