/*
 * Checks that CategoryAdapter and NoteListAdapter, each already holding one row, report an
 * appended batch through onItemRangeInserted, starting at the old size.
 */
package com.solvolio.notes.view

import androidx.recyclerview.widget.RecyclerView
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.notes.model.LastEditUnit
import com.solvolio.notes.model.Note
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.viewinterface.IItemClickListener
import com.solvolio.notes.viewinterface.INoteClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rows appended to a shown list are reported to the list as inserted, after the rows already there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddItemsTest {
    /**
     * Records every inserted range that the adapter reports while add runs. The observer is
     * registered after the setup row, so only the batch under test is seen. Other kinds of change
     * notification are not recorded and would leave the list empty.
     */
    private fun inserts(adapter: RecyclerView.Adapter<*>, add: () -> Unit): List<Pair<Int, Int>> {
        val seen = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += positionStart to itemCount }
        })
        add()
        return seen
    }

    @Test
    fun appendedCategoriesAndNotesAreInsertions() {
        val categories = CategoryAdapter(object : IItemClickListener {
            override fun onItemClick(category: NoteCategory) {}
            override fun onItemLongClick(category: NoteCategory) {}
            override fun updateSelectionCount(count: Int) {}
        })
        // The id goes into the first two arguments; the rest are null, zero or false.
        fun category(id: String) = NoteCategory(id, id, null, 0, 0, false, null)
        categories.addItems(listOf(category("a")))
        // One existing row plus two appended rows gives a single insertion at position 1 with
        // count 2.
        assertEquals(listOf(1 to 2), inserts(categories) { categories.addItems(listOf(category("b"), category("c"))) })

        val notes = NoteListAdapter(object : INoteClickListener {
            override fun onNoteClick(note: Note) {}
            override fun onNoteLongClick(note: Note) {}
            override fun onNoteAnchorClicked(noteAnchor: NoteAnchorDto) {}
            override fun updateSelectionCount(count: Int) {}
        })
        // Each note repeats its id in the first two arguments and uses fixed values elsewhere; the
        // batch below expects the same (1, 2) insertion.
        fun note(id: String) = Note(id, id, null, null, NoteKind.note, "1", LastEditUnit.DAYS, NotesScreenType.ALL_NOTES, null, null)
        notes.addItems(listOf(note("a")))
        assertEquals(listOf(1 to 2), inserts(notes) { notes.addItems(listOf(note("b"), note("c"))) })
    }
}
