/*
 * Creates highlights and notes in the local note store from resource text. A markup style is first
 * mapped to a highlight kind and a style name is chosen. The store work then runs on the IO
 * dispatcher with a new DefaultNoteDao. When a notebook id is given, the new highlight is moved to
 * that notebook after it is created. The non-suspending entry points launch on this object's own
 * scope with its default error handler, so callers get no result back.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.navigation.NotesAppCommand
import com.solvolio.notes.model.DefaultNoteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ResourceNoteEditHelper : CoroutineScopeBase() {
    fun createHighlightForTextRange(textRange: ResourceTextRange, style: String?, markupStyle: VisualMarkupNamedStyle?, notebookId: String?) {
        // Fire-and-forget wrapper: failures go to defaultErrorHandler instead of the caller.
        launch(defaultErrorHandler) { createHighlightForRange(textRange, style, markupStyle, notebookId) }
    }

    suspend fun createHighlightForRange(
        textRange: ResourceTextRange,
        style: String?,
        markupStyle: VisualMarkupNamedStyle?,
        notebookId: String?
    ) {
        // A null markup style, or one that is neither the internal highlight nor the internal
        // no-highlight style, yields custom.
        val highlight = markupStyle?.toHighlight() ?: NoteHighlight.custom
        // Only a custom kind with a null or empty style falls back to the default. A non-custom
        // kind passes the style through unchanged, even an empty string.
        val updatedStyle =
            if (highlight == NoteHighlight.custom && style.isNullOrEmpty()) DEFAULT_HIGHLIGHT_STYLE
            else style

        withContext(Dispatchers.IO) {
            val noteDao = DefaultNoteDao()
            val newHighlight = noteDao.createNewHighlightForTextRange(textRange, updatedStyle, highlight)

            if (notebookId != null) {
                // The move runs after creation in the same IO block and requires the new highlight
                // to carry an id.
                noteDao.switchNotebook(newHighlight.id!!, notebookId)
            }
        }
    }

    suspend fun createHighlightForReference(
        reference: String,
        style: String?,
        markupStyle: VisualMarkupNamedStyle?,
        notebookId: String?
    ) {
        val highlight = markupStyle?.toHighlight() ?: NoteHighlight.custom
        // Unlike the range variant, an empty style becomes null for non-custom kinds, so an empty
        // string is never passed on.
        val updatedStyle =
            if (highlight == NoteHighlight.custom && style.isNullOrEmpty()) DEFAULT_HIGHLIGHT_STYLE
            else if (style.isNullOrEmpty()) null
            else style

        withContext(Dispatchers.IO) {
            val noteDao = DefaultNoteDao()
            val newHighlight = noteDao.createNewHighlightForReference(reference, updatedStyle, highlight)

            if (notebookId != null) {
                noteDao.switchNotebook(newHighlight.id!!, notebookId)
            }
        }
    }

    /**
     * The highlight check runs first, so a style that matches both checks maps to highlight.
     */
    private fun VisualMarkupNamedStyle.toHighlight(): NoteHighlight =
        when {
            VisualMarkupInternalStyle.isInternalHighlightStyle(this) -> NoteHighlight.highlight
            VisualMarkupInternalStyle.isInternalNoHighlightStyle(this) -> NoteHighlight.none
            else -> NoteHighlight.custom
        }

    fun createNoteWithText(noteRichText: String) {
        val noteDao = DefaultNoteDao()
        // The DAO is built on the caller's thread; only note creation runs inside the launched
        // coroutine.
        launch(defaultErrorHandler) {
            val newNote = noteDao.createNewNoteWithText(noteRichText)
            // open the new note on the main thread
            launch(Dispatchers.Main) {
                NotesAppCommand("NOTE", newNote.id).execute()
            }
        }
    }

    private const val DEFAULT_HIGHLIGHT_STYLE = "Yellow"
}
