/*
 * Searches for notes that contain a fixed marker string and deletes them in repeated passes on an
 * IO coroutine. It shows a toast before the first pass and another after a search finds nothing.
 */
package com.solvolio.notestool

import android.widget.Toast
import com.solvolio.core.android.UIContextHolder
import com.solvolio.notes.model.DefaultNoteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotesTestData {
    private val scope = MainScope()
    private val noteDao = DefaultNoteDao()
    private val marker = "XXXTEST_NOTE_MARKERXXX"

    fun deleteTestNotes() {

        scope.launch(Dispatchers.IO) {
            showMsg("Deleting test notes.  This will take a few minutes.")
            // Keep searching for marked notes and deleting them until none are left
            loop@ while (true) {
                val nd = noteDao
                // Only the notes list is used. The loop stops only when a search returns no notes.
                val result = nd.findNotes(null, marker, mutableListOf())
                val (notes, _) = result
                if (notes.isNotEmpty()) {
                    // A note with a null id makes checkNotNull throw, which ends the coroutine
                    // before the finishing toast.
                    val noteIds = notes.map { checkNotNull(it.id) }
                    nd.deleteNotes(noteIds, true)
                }
                if (notes.isEmpty())
                    break@loop
            }
            showMsg("Finished deleting notes.")
        }
    }

    /**
     * Switches to the main dispatcher because the toast is shown from the IO coroutine.
     */
    private suspend fun showMsg(msg: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(UIContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
