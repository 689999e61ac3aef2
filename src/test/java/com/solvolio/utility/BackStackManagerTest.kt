/*
 * Checks BackStackManager's rules for the notes screens on a real FragmentManager in a Robolectric
 * FragmentActivity. openNotes builds one fragment per call and hands it to replaceFragment, and it
 * counts how often the factory actually runs. entries() then reads back the back-stack names as
 * "SCREEN/id". The tests show that opening a screen drops its peers and any screens above it.
 * Reopening an existing screen returns to it without building a fragment, while a note always gets
 * a new fragment.
 */
package com.solvolio.utility

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvolio.notes.view.NotesScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The back stack of the notes screens (prayers use it the same way), kept by BackStackManager over a fragment manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackStackManagerTest {
    /**
     * The content view is a FrameLayout with this generated id, so fragments have a container to
     * be placed in.
     */
    private val container = View.generateViewId()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
        setContentView(FrameLayout(this).apply { id = container })
    }
    private val fragments: FragmentManager = activity.supportFragmentManager
    private val backStack = BackStackManager(fragments)
    /**
     * Counts how many times a factory runs, so a test can tell whether a screen was reused or
     * rebuilt.
     */
    private var created = 0

    /** Opens a notes screen the way MainNotesFragment does (a note's pops are queued with its replacement). */
    private fun openNotes(screen: NotesScreenType, id: String? = null): Fragment {
        val fragment = Fragment()
        // The flag is true only for NOTE. Its pops are queued in the same transaction as its
        // replacement.
        backStack.replaceFragment(screen, id, container, screen == NotesScreenType.NOTE) { created++; fragment }
        // Lets the pending fragment transactions run before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Back-stack entry names from bottom to top.
     */
    private fun entries() = (0 until fragments.backStackEntryCount).map { fragments.getBackStackEntryAt(it).name }

    private fun shown() = fragments.findFragmentById(container)

    @Test
    fun aScreenReplacesItsPeersAndDeeperScreens() {
        openNotes(NotesScreenType.MAIN_CATEGORIES)
        openNotes(NotesScreenType.ALL_NOTES)
        openNotes(NotesScreenType.NOTE, "n1")
        // Each name is the screen's name, a slash and the id, or nothing after the slash when
        // there is no id.
        assertEquals(listOf("MAIN_CATEGORIES/", "ALL_NOTES/", "NOTE/n1"), entries())

        val notebooks = openNotes(NotesScreenType.NOTEBOOKS)
        // NOTEBOOKS takes ALL_NOTES' place, and NOTE/n1 above it goes too, leaving MAIN_CATEGORIES
        // as the only entry below it.
        assertEquals(listOf("MAIN_CATEGORIES/", "NOTEBOOKS/"), entries())
        assertSame(notebooks, shown())

        openNotes(NotesScreenType.NOTES_FOR_NOTEBOOK, "nb1")
        openNotes(NotesScreenType.NOTES_FOR_NOTEBOOK, "nb2")
        // A second NOTES_FOR_NOTEBOOK with another id replaces the first rather than stacking on
        // it.
        assertEquals(listOf("MAIN_CATEGORIES/", "NOTEBOOKS/", "NOTES_FOR_NOTEBOOK/nb2"), entries())
    }

    @Test
    fun reopeningAScreenGoesBackToItButANoteOpensAfresh() {
        val main = openNotes(NotesScreenType.MAIN_CATEGORIES)
        openNotes(NotesScreenType.TRASH)
        openNotes(NotesScreenType.TRASH_NOTES)
        val before = created

        openNotes(NotesScreenType.MAIN_CATEGORIES)
        assertEquals(listOf("MAIN_CATEGORIES/"), entries())
        assertSame(main, shown())
        // Going back to MAIN_CATEGORIES pops TRASH and TRASH_NOTES and builds no fragment.
        assertEquals(before, created)

        openNotes(NotesScreenType.ALL_NOTES)
        val first = openNotes(NotesScreenType.NOTE, "n1")
        val again = openNotes(NotesScreenType.NOTE, "n1")
        assertEquals(listOf("MAIN_CATEGORIES/", "ALL_NOTES/", "NOTE/n1"), entries())
        assertSame(again, shown())
        // Reopening the same note keeps one entry but shows a new fragment.
        assertNotSame(first, again)
    }
}
