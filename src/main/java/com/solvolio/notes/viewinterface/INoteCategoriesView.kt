package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteCategory

/**
 * A list of notebooks (note categories), paged.
 */
interface INoteCategoriesView {
    fun progressBarVisible(visible: Boolean)

    /**
     * Reloads the list from the start.
     */
    fun reloadItems()

    /**
     * Adds a page of notebooks; nextNotebookKey is null after the last page.
     */
    fun load(notebooks: List<NoteCategory>, nextNotebookKey: String?)

    fun loadTrashCount(numberOfNotebooks: Int, numberOfNotes: Int)

    fun loadNewNotebook(notebook: NoteCategory)

    /**
     * Opens the note just created; null when it has no ID.
     */
    fun createNewNote(noteId: String?)

    /**
     * Selects the notebook with this ID; an empty ID selects none.
     */
    fun selectItems(notebookId: String)

    fun updateNotebookItem(noteCategory: NoteCategory)

    /**
     * The notebook of the note being edited; null when it has none.
     */
    fun setNoteNotebook(notebook: NoteCategory?)
}
