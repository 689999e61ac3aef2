package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetTermDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookDto
import com.solvolio.digitallibrary.ResourceTextRange

/**
 * Data access object for our notes data layer
 */
interface NoteDao
{
    /**
     * Also persists the note to the data store
     */
    fun createNewNoteForTextRange(resourceTextRange : ResourceTextRange): NoteDto

    fun getDefaultNoteTemplate(): NoteDto

    fun createNewNoteForReference(reference : String): NoteDto

    /**
     * Returned collection is unordered
     */
    fun findNotesInRange(targetTextRange : ResourceTextRange) : List<NoteDto>

    // One call sets both the markup style and the highlight style of a single note.
    fun updateNoteHighlightStyle(noteId : String, newMarkupStyle : String, newHighlightStyle : NoteHighlight) : NoteDto

    /**
     * returns null if note does not exist
     */
    fun getNoteByIdIfExists(noteId : String) : NoteDto?

    /**
     * returns null if notebook does not exist
     */
    fun getNotebookIfExists(notebookId : String) : NotebookDto?

    /**
     *  updates all anchors against current db version
     */
    fun updateNoteAnchors();

    fun getAllTags(): List<NoteFacetTermDto>

    // Takes only the note id; trashed notes are then counted by trashedNotesCount.
    fun trashNote(noteId: String)

    fun getTrashedNotesCount(): Int

    fun getUntrashedNotesCount(): Int

    fun getTrashedNotebooksCount(): Int

    // Null when no highlight note exists.
    fun getLastCreatedHighlight(): NoteDto?

    /**
     * returns true if user is logged in and can create notes
     */
    val canCreateNotes: Boolean
}
