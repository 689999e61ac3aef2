/*
 * Writes an older-format HistoryManager.db with an Items table of six rows, starts the program's
 * LegacyHistoryMigration twice, and checks the one HistoryApi.migrateHistoryItems request the core
 * records. The request is awaited by polling real time with Thread.sleep for up to ten seconds,
 * not through untilOnMain. Only rows that are recent, have a non-blank section and hold data
 * naming a known panel are expected in the request.
 */
package com.solvolio.commonlogos.history

import android.database.sqlite.SQLiteDatabase
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.prayers.model.PrayersPanelHistoryItem
import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelHistoryItem
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** On first start, the recent panel history of the older database goes to the history service, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class LegacyHistoryMigrationTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    @Test
    fun recentReadableVisitsAreUploadedOnce() {
        // Visit times are offsets from this instant: rows 1 and 3 to 6 are seconds old, and row 2
        // is 46 days old.
        val now = System.currentTimeMillis()
        val sermons = SermonManagerPanelHistoryItem("Sermons", "left", NavigationSource.OTHER).saveToString()
        val family = PrayersPanelHistoryItem("Family", "right", NavigationSource.OTHER, PrayersFeatureArguments("PrayerList", "family", null, null)).saveToString()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("HistoryManager.db"), null).use { db ->
            db.execSQL("create table Items (_id integer primary key, LastVisited integer, SectionId text, Data text)")
            // As the assertion shows, four rows are left out: row 2 for its age, row 4 for a blank
            // section, row 5 for a null section and row 6 for an unknown panel name.
            listOf(
                arrayOf<Any?>(1, now - 1_000, "right", family),
                arrayOf<Any?>(2, now - TimeUnit.DAYS.toMillis(46), "left", sermons),
                arrayOf<Any?>(3, now - 5_000, "left", sermons),
                arrayOf<Any?>(4, now - 2_000, " ", sermons),
                arrayOf<Any?>(5, now - 3_000, null, sermons),
                arrayOf<Any?>(6, now - 4_000, "left", "Name=NoSuchPanel"),
            ).forEach { db.execSQL("insert into Items (_id, LastVisited, SectionId, Data) values (?, ?, ?, ?)", it) }
        }
        app.core.answer("HistoryApi.migrateHistoryItems", "{}")
        val migration: LegacyHistoryMigration = app.provided("legacyHistoryMigrationProvider")

        migration.start()
        migration.start()

        val deadline = System.currentTimeMillis() + 10_000
        while (app.core.requestsTo("HistoryApi.migrateHistoryItems").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // single() fails if the second start also sent a request.
        val sent = app.core.requestsTo("HistoryApi.migrateHistoryItems").single()!!
        // Row 3 comes before row 1, which is also the order of their visits, oldest first.
        assertEquals(listOf("3" to "sermonManager", "1" to "prayers"),
            Regex("\\{\"id\":\"(\\d+)\",\"panelKind\":\"([A-Za-z]+)\"").findAll(sent).map { it.groupValues[1] to it.groupValues[2] }.toList())
        // The section becomes parentId, and the saved panel string passes through unchanged as
        // panelSettings.
        assertTrue(sent, """"parentId":"right","title":"Family","panelSettings":"$family"""" in sent)
        // Later starts find the migration already attempted.
        assertFalse(LegacyHistoryDatabaseMigration().claim(app))
    }
}
