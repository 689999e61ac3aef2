/*
 * A note list screen that loads notes, shows the notebook title, navigates between screens, and
 * adds, updates, removes and selects single notes.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.Note

interface INoteListView {

    /**
     * The next note key may be null, so implementers must handle a load that carries no key.
     */
    fun load(notes: List<Note>, nextNoteKey: String?)

    fun notebookTitle(title: String)

    fun createNewNote(noteId: String?)

    fun goToScreen(worksheetIndex: Int, settings: String)

    fun previousScreen()

    fun progressBarVisible(visible: Boolean)

    fun reloadItems()

    fun removeNote(noteId: String)

    fun updateNotebookTitle(newNotebookTitle: String)

    fun updateNote(note: Note)

    fun selectItems(noteId: String)

    fun isActive(): Boolean
}
