package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteCategory

/**
 * The picker of the notebook that new highlights go to, paged.
 */
interface ISelectHighlightNotebookView {
    /**
     * Adds a page of notebooks; nextNotebookKey is null after the last page.
     */
    fun loadNotebooks(notebooks: List<NoteCategory>, nextNotebookKey: String?)
}
