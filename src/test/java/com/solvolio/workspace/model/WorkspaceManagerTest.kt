/*
 * Checks the workspace manager that the app's Hilt component provides, in advanced and normal app
 * modes. The mode is written to the default preferences before the manager is fetched from the
 * entry point. Resources are opened as app command strings, and the tests compare the settings of
 * every section in every worksheet. Advanced mode gives each resource its own worksheet and
 * reselects it on reopening, and it picks up a pane from the legacy reader's preferences. Normal
 * mode keeps one worksheet whose panel is replaced.
 */
package com.solvolio.workspace.model

import android.content.Context
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The workspace manager keeping the reader's worksheets and panels, as the program's component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class WorkspaceManagerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    /**
     * commit() writes the mode synchronously, so it is stored before the component is asked for
     * the manager.
     */
    private fun workspaceManager(mode: AppMode): IWorkspaceManager {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("APP_MODE", mode.name).commit()
        return EntryPointAccessors.fromApplication(app, CommonLogosServices::class.java).workspaceManager()
    }

    /**
     * The same command string that section settings hold, so opened resources can be compared as
     * plain strings.
     */
    private fun resource(id: String) = ResourcePanelUtility.createLogos4AppCommand(id, null, null).toString()

    /**
     * Flattens every worksheet's sections into their settings, in worksheet order.
     */
    private fun IWorkspaceManager.openResources() = currentWorkspace.worksheets.flatMap { it.sections }.map { it.settings }

    @Test
    fun inAdvancedModeEachResourceGetsAWorksheetAndReopeningSelectsIt() {
        val manager = workspaceManager(AppMode.ADVANCED)
        // Each opened resource's worksheet ends up selected.
        fun open(id: String) {
            manager.openWorksheetSection(resource(id))
            untilOnMain { manager.currentWorkspace.selectedIndex == manager.getWorksheetIndex(resource(id)) }
        }
        open("LLS:ESV")
        open("LLS:LBD")
        val worksheets = manager.currentWorkspace.worksheets.map { it.id }

        open("LLS:ESV")
        // Reopening LLS:ESV selects its existing worksheet. The ids and their order stay as they
        // were after the first two opens.
        assertEquals(worksheets, manager.currentWorkspace.worksheets.map { it.id })
        assertTrue(manager.openResources().toString(), manager.openResources().containsAll(listOf(resource("LLS:ESV"), resource("LLS:LBD"))))
    }

    @Test
    fun onFirstStartThePanesOfTheLegacyReaderAreKept() {
        // The legacy reader's preference file is written before the manager is fetched, and the
        // new workspace must then contain that pane's resource.
        app.getSharedPreferences("com.solvolio.commonlogos.ReadActivity", Context.MODE_PRIVATE).edit()
            .putString("FirstPaneResourceId", "LLS:LEGACYPANE").commit()
        val manager = workspaceManager(AppMode.ADVANCED)
        assertTrue(manager.openResources().toString(), manager.openResources().contains(resource("LLS:LEGACYPANE")))
    }

    @Test
    fun inNormalModeAnOpenedResourceReplacesTheOnlyPanel() {
        val manager = workspaceManager(AppMode.NORMAL)
        manager.openWorksheetSection(resource("LLS:ESV"))
        // Each wait ends only when the single panel shows exactly the newly opened resource.
        untilOnMain { manager.openResources() == listOf(resource("LLS:ESV")) }
        manager.openWorksheetSection(resource("LLS:LBD"))
        untilOnMain { manager.openResources() == listOf(resource("LLS:LBD")) }
        // Both opens used the same worksheet.
        assertEquals(1, manager.currentWorkspace.worksheets.size)
    }
}
