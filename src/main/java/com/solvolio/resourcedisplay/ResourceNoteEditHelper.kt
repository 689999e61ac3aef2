/*
 * Creates highlights and notes from resource code by choosing a highlight kind and colour, then
 * calling DefaultNoteDao on the IO dispatcher. The launching entry points are fire-and-forget on a
 * shared main-thread scope, while the suspend variants let callers await completion. Highlight
 * creation optionally moves the new highlight into a notebook as a second DAO call, and note
 * creation then executes a "NOTE" command for the new note's id back on the main thread.
 */
package com.solvolio.resourcedisplay

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.utility.navigation.NotesAppCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ResourceNoteEditHelper provides functions for making edits of highlights and notes directly in resource code.
 */
object ResourceNoteEditHelper {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so launches start on the main thread
     * and a failure in one launch does not cancel the others.
     */
    private val scope = MainScope()

    fun createHighlightForTextRange(
        textRange: ResourceTextRange,
        style: String?,
        markupStyle: VisualMarkupNamedStyle?,
        notebookId: String?
    ) {
        // Returns right away, so the caller cannot tell when the highlight exists or whether
        // creation failed.
        scope.launch { createHighlightForRange(textRange, style, markupStyle, notebookId) }
    }

    suspend fun createHighlightForRange(
        textRange: ResourceTextRange,
        style: String?,
        markupStyle: VisualMarkupNamedStyle?,
        notebookId: String?
    ) {
        // A null markupStyle falls back to custom, so with a null or empty style the colour
        // becomes "Yellow".
        val resourceHighlight = markupStyle?.let { toHighlight(it) } ?: NoteHighlight.custom
        // Use Yellow as a default if creating a highlight for a custom style with empty/null color name
        val actualStyle = if ((style.isNullOrEmpty()) && (resourceHighlight == NoteHighlight.custom)) "Yellow" else style

        // A fresh DAO is created for each call, and the notebook switch uses the id from the
        // highlight just created.
        withContext(Dispatchers.IO) {
            val noteDao = DefaultNoteDao()
            val highlight = noteDao.createNewHighlightForTextRange(textRange, actualStyle, resourceHighlight)
            notebookId?.let { noteDao.switchNotebook(highlight.id!!, it) }
        }
    }

    suspend fun createHighlightForReference(
        reference: String,
        style: String?,
        markupStyle: VisualMarkupNamedStyle?,
        notebookId: String?
    ) {
        val resourceHighlight = markupStyle?.let { toHighlight(it) } ?: NoteHighlight.custom
        // Use Yellow as a default if creating a highlight for a custom style with empty/null color name
        val actualStyle = if ((style.isNullOrEmpty()) && (resourceHighlight == NoteHighlight.custom)) "Yellow" else style?.takeIf { it.isNotEmpty() }

        withContext(Dispatchers.IO) {
            val noteDao = DefaultNoteDao()
            val highlight = noteDao.createNewHighlightForReference(reference, actualStyle, resourceHighlight)
            // The notebook move runs only when notebookId is non-null, after the highlight is
            // created.
            notebookId?.let { noteDao.switchNotebook(highlight.id!!, it) }
        }
    }

    fun createNoteWithText(noteRichText: String) {
        scope.launch {
            val note = withContext(Dispatchers.IO) {
                DefaultNoteDao().createNewNoteWithText(noteRichText)
            }

            // Runs on the main thread once the IO block has returned the created note.
            NotesAppCommand("NOTE", note.id).execute()
        }
    }

    /**
     * The internal-highlight check comes first, so a style matching both checks maps to highlight;
     * any unmatched style maps to custom.
     */
    private fun toHighlight(style: VisualMarkupNamedStyle) = when {
        VisualMarkupInternalStyle.isInternalHighlightStyle(style) -> NoteHighlight.highlight
        VisualMarkupInternalStyle.isInternalNoHighlightStyle(style) -> NoteHighlight.none
        else -> NoteHighlight.custom
    }
}
