/*
 * Exercises the library catalog obtained through the app's entry point: adding, finding and
 * removing a print book, searching by field, and adding and removing user tags. Each test starts
 * with one embedded resource's default record and ends with app.restore().
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.digitallibrary.web.LanguageSpecificString
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library catalog over its SQLite store, as the program's component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class LibraryCatalogTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val catalog = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).libraryCatalog() as LibraryCatalog

    @Before
    fun setUp() {
        // At start the program gives each embedded resource a default record, off the main thread.
        val title = LanguageSpecificString().apply { value = "Lexham Bible Dictionary" }
        // submitDefaultRecordBlocking runs on its own thread, which is joined before the test
        // starts.
        Thread { catalog.submitDefaultRecordBlocking(EMBEDDED, title) }.apply { start(); join() }
    }

    @After
    fun tearDown() = app.restore()

    /**
     * Returns the ResourceId column of each matching record, unlicensed ones included, reading the
     * cursor until moveToNext is false; use closes it afterwards.
     */
    private fun search(filter: String): List<String> = runBlocking {
        catalog.getRecords(LibraryCatalogSearchOperation.Builder().setFilter(filter).setUnlicensed(true)
            .setFields(ResourceFieldSet(ResourceField.TITLE)).build()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("ResourceId")) else null }.toList()
        }
    }

    @Test
    fun aPrintBookIsCataloguedFoundAndRemovedAgain() = runBlocking {
        // addToPrintLibrary reports true when the book is added.
        assertTrue(catalog.addToPrintLibrary("9780310000001", JOHN, "The Gospel of John"))

        assertEquals(listOf(JOHN), catalog.getPrintLibraryResourceIds())
        assertEquals("The Gospel of John", catalog.getResource(JOHN, ResourceFieldSet(ResourceField.TITLE))!!.title)
        // A print book added this way is not licensed.
        assertFalse(catalog.isLicensed(JOHN))
        assertEquals(listOf(JOHN), search("title:gospel"))
        // A field prefix limits the match: gospel is in the title, not the author.
        assertEquals(emptyList<String>(), search("author:gospel"))
        // An empty filter returns every record, the embedded one included.
        assertEquals(setOf(JOHN, EMBEDDED), search("").toSet())

        // A print book the user does not own leaves the catalog with the print library.
        catalog.removeFromPrintLibrary(JOHN)
        // The removal is not visible at once, so the test polls until the record is gone.
        untilOnMain { runBlocking { catalog.getResource(JOHN, ResourceFieldSet.NONE) } == null }
        assertEquals(listOf(EMBEDDED), catalog.getAllResourceIds())
    }

    @Test
    fun userTagsAreAppliedOncePerResourceAndInvalidTagsAreRefused() = runBlocking {
        catalog.addToPrintLibrary(null, JOHN, "The Gospel of John")
        catalog.addToPrintLibrary(null, ROMANS, "Romans")

        // Returns how many resources gained the tag: two the first time, zero for a repeat on
        // JOHN.
        assertEquals(2, catalog.addUserTag("greek", listOf(JOHN, ROMANS)))
        assertEquals(0, catalog.addUserTag("greek", listOf(JOHN)))
        assertEquals(setOf(JOHN, ROMANS), catalog.getResourceInfosForTag("greek", IDS).map { it.resourceId }.toSet())
        // Removing counts only resources that had the tag.
        assertEquals(1, catalog.removeUserTag("greek", listOf(ROMANS)))
        assertEquals(listOf(JOHN), catalog.getResourceInfosForTag("greek", IDS).map { it.resourceId })

        // A tag containing a semicolon and an empty tag are both refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { catalog.addUserTag("a;b", listOf(JOHN)) } }
        assertThrows(IllegalArgumentException::class.java) { runBlocking { catalog.addUserTag("", listOf(JOHN)) } }
        // The refused calls leave the existing tag untouched.
        assertEquals(listOf(JOHN), catalog.getResourceInfosForTag("greek", IDS).map { it.resourceId })
    }

    private companion object {
        val IDS = ResourceFieldSet(ResourceField.RESOURCE_ID)
        const val EMBEDDED = "LLS:LBD"
        const val JOHN = "PRINT:9780310000001"
        const val ROMANS = "PRINT:9780310000002"
    }
}
