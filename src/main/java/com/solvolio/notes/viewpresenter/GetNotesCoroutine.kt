/*
 * Fetches each id's note from the presenter's DAO in the caller's context, maps the notes, filters
 * them, and shows the rest through a launch on the main dispatcher.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.notes.model.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.getNotesCoroutine(presenter: ListNotesPresenter, noteIds: List<String>) {
    val rawNoteDtos = noteIds.map {
        presenter.notesDao.getNoteById(it)
    }

    val noteList = presenter.noteMapper.fromNoteDtoList(rawNoteDtos)

    // A note is kept only if its first anchor has a non-null textRange.
    val filteredNotes = noteList.filter {
        it.noteAnchors?.firstOrNull()?.textRange != null
    }

    //Back on the main thread
    launch(Dispatchers.Main) {
        showFilteredNotes(presenter, filteredNotes)
    }
}
