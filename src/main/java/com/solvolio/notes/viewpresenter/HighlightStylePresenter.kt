/*
 * Drives a highlight-style view: it loads a note's style into the view, creates highlights, and
 * updates a note's highlight style through DefaultNoteDao and ResourceNoteEditHelper. Database and
 * helper work runs on Dispatchers.IO inside one MainScope, and the view callbacks follow on the
 * main dispatcher once that work finishes. A new highlight goes into the notebook
 * HighlightNotebookManager reports, when it reports one. cancelJobs cancels the shared scope, so
 * it belongs at the end of the view's life.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.viewinterface.IHighlightStyle
import com.solvolio.resourcedisplay.ResourceNoteEditHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

class HighlightStylePresenter(val view: IHighlightStyle, internal val highlightNotebookManager: HighlightNotebookManager) {
    /**
     * Shared by every launch below; once cancelJobs has cancelled it, later launches in it never
     * run their blocks.
     */
    private val scope = MainScope()
    internal val noteDao = DefaultNoteDao()

    fun cancelJobs() {
        scope.cancel()
    }

    fun loadNote(noteId: String, createdFromResource: Boolean) {
        // An empty id means there is no stored note, so the view is set up at once without a
        // database read. Otherwise the style is read on IO, and a note whose style is null gets
        // emptyStyle.
        if (noteId.isEmpty()) {
            view.expandItem(0)
            if (createdFromResource) {
                view.setUpStyle(NoteIconStyle.getRecentStyle())
            } else {
                view.setUpStyle(NoteIconStyle.defaultStyle)
            }
        } else {
            scope.launch {
                val noteIconStyle = withContext(Dispatchers.IO) {
                    val note = noteDao.getNoteById(noteId)
                    if (note.style == null) {
                        NoteIconStyle.emptyStyle
                    } else {
                        NoteIconStyle(note.style!!)
                    }
                }
                view.expandItem(0)
                view.setUpStyle(noteIconStyle)
            }

        }
    }

    fun createHighlight(
        resourceId: String,
        resourceVersion: String,
        textRangeLength: Int,
        textRangeOffset: Int,
        style: String,
        highlightStyle: NoteHighlight
    ) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val note = noteDao.createNewHighlightWithStyle(
                    resourceId,
                    resourceVersion,
                    textRangeLength,
                    textRangeOffset,
                    style,
                    highlightStyle
                )
                // Move the new highlight into the currently selected notebook, if any
                val actualNotebookId = highlightNotebookManager.getActualNotebookId()
                if (actualNotebookId != null) {
                    // The DAO must return the new note with its id set here, or the !! throws
                    // inside the coroutine.
                    noteDao.switchNotebook(note.id!!, actualNotebookId)
                } else {
                    null
                }
            }
            // Reached only after the IO block, including any notebook switch, has completed.
            view.dismissModal(true)
        }
    }

    fun createHighlightForReference(
        reference: String,
        stylePath: String?,
        markupStyle: VisualMarkupNamedStyle?
    ) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val actualNotebookId = highlightNotebookManager.getActualNotebookId()
                // A null notebook id is passed to the helper as it is.
                ResourceNoteEditHelper.createHighlightForReference(
                    reference,
                    stylePath,
                    markupStyle,
                    actualNotebookId
                )
            }
            view.dismissModal(true)
        }
    }

    fun updateNoteHighlightStyle(noteId: String, markupStyle: String, highlightStyle: NoteHighlight) {
        // Unlike the other methods, this calls the DAO directly on the caller's thread, with no
        // coroutine.
        noteDao.updateNoteHighlightStyle(noteId, markupStyle, highlightStyle)
    }
}
