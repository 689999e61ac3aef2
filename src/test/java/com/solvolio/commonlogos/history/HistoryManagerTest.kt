/*
 * Drives the program's history manager, reached through the app's provider, with the core
 * answering HistoryApi.addHistoryItem and recording each request. Every test first waits in loaded
 * for the back history to finish loading. It then submits visits and compares two things: the back
 * history, read newest first by titles, and the titles sent to the service, parsed by sentTitles
 * from the recorded request bodies. The last test also counts rows in the on-device database
 * directly, and loads a fresh HistoryManager to see what survives a restart.
 */
package com.solvolio.commonlogos.history

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.prayers.model.PrayersPanelHistoryItem
import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelHistoryItem
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelHistoryItem
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.history.HistoryRepository
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Panel back history as the program records it: kept on the device, and sent on to the history service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class HistoryManagerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val repository: HistoryRepository = app.provided("historyRepoProvider")

    @Before
    fun setUp() = app.core.answer("HistoryApi.addHistoryItem", "{}")

    @After
    fun tearDown() = app.restore()

    /** The history manager of the program (or a new one, as after a restart), its back history loaded. */
    private fun loaded(manager: IHistoryManager = app.provided("provideHistoryManagerProvider")) =
        manager.also { untilOnMain { it.panelBackHistoryManager.hasLoadedBackHistory() } }

    private fun titles(manager: IHistoryManager) = manager.panelBackHistoryManager.getLastHistoryItems(0).map { it.historyTitle }

    /**
     * The title is pulled from each JSON body by regex; a body without a title fails the !! and so
     * the test.
     */
    private fun sentTitles() = app.core.requestsTo("HistoryApi.addHistoryItem").map { Regex("\"title\":\"([^\"]+)\"").find(it!!)!!.groupValues[1] }

    @Test
    fun theFirstVisitOfAPanelIsRecorded() {
        val manager = loaded()

        // The back history starts empty, so this visit is new both on the device and for the
        // service.
        manager.submitHistoryAndBackHistory(repository, SermonManagerPanelHistoryItem("Sermons", "left", NavigationSource.OTHER), INCLUDE, true)

        untilOnMain { sentTitles() == listOf("Sermons") }
        assertEquals(listOf("Sermons"), titles(manager))
    }

    @Test
    fun onlyNewPlacesGoToBackHistoryAndOnlyIncludedSuccessfulOnesToTheService() {
        val manager = loaded()
        // The panel's earlier visit, which the prayers panel recorded.
        manager.panelBackHistoryManager.submitBackHistoryItem(prayers("Family", "left"))

        manager.submitHistoryAndBackHistory(repository, sermons("Sermons", "left"), INCLUDE, true)
        // A second sermons visit in the same section, straight after the first, is not a new
        // place. It is absent from both lists asserted below, even though it is included and
        // successful.
        manager.submitHistoryAndBackHistory(repository, sermons("Sermons again", "left"), INCLUDE, true)
        // EXCLUDE keeps Hidden out of the back history and away from the service alike.
        manager.submitHistoryAndBackHistory(repository, plans("Hidden", "left"), EXCLUDE, true)
        // A visit that did not succeed still enters the back history, but is not sent.
        manager.submitHistoryAndBackHistory(repository, plans("Failed", "left"), INCLUDE, false)
        // With no history option, the visit is kept on the device and not sent.
        manager.submitHistoryAndBackHistory(repository, sermons("Unmarked", "left"), UNMARKED, true)
        manager.panelBackHistoryManager.submitBackHistoryItem(prayers("Church", "right"))
        // The last place in the right section is Church, a prayers panel, so this sermons visit is
        // new there and is sent.
        manager.submitHistoryAndBackHistory(repository, sermons("Sermons right", "right"), INCLUDE, true)

        untilOnMain { sentTitles().size == 2 }
        assertEquals(listOf("Sermons right", "Church", "Unmarked", "Failed", "Sermons", "Family"), titles(manager))
        // Sorted, so the check does not depend on which of the two sends is recorded first.
        assertEquals(listOf("Sermons", "Sermons right"), sentTitles().sorted())
    }

    @Test
    fun theDeviceKeepsTheNewest100AcrossARestart() {
        val back = loaded().panelBackHistoryManager
        // 105 visits, five more than the device keeps.
        repeat(105) { back.submitBackHistoryItem(prayers("Visit $it", "left")) }

        // The save waits for a pause in changes, then runs in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val database = app.getDatabasePath("HistoryManager.db").path
        // Polls with a fresh read-only connection each time, until the LocalItems table holds
        // exactly 100 rows.
        untilOnMain { SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READONLY).use { DatabaseUtils.queryNumEntries(it, "LocalItems") } == 100L }

        // 105 − 100 = 5, so the five oldest, Visit 0 to Visit 4, are dropped and a fresh manager
        // loads Visit 104 down to Visit 5.
        assertEquals((104 downTo 5).map { "Visit $it" }, titles(loaded(HistoryManager())))
    }

    private companion object {
        /**
         * The three differ only in history option, with null counting as unmarked.
         */
        val INCLUDE = ReadingPanelNavigationArguments(NavigationSource.OTHER, null, HistoryOptions.INCLUDE)
        val EXCLUDE = ReadingPanelNavigationArguments(NavigationSource.OTHER, null, HistoryOptions.EXCLUDE)
        val UNMARKED = ReadingPanelNavigationArguments(NavigationSource.OTHER, null, null)

        fun sermons(title: String, section: String) = SermonManagerPanelHistoryItem(title, section, NavigationSource.OTHER)
        fun plans(title: String, section: String) = ReadingPlanManagerPanelHistoryItem(title, section, NavigationSource.OTHER)
        fun prayers(title: String, section: String) =
            PrayersPanelHistoryItem(title, section, NavigationSource.OTHER, PrayersFeatureArguments("PrayerList", title, null, null))
    }
}
