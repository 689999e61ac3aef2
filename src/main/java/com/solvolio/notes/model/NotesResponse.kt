/*
 * Holds one page of notes and the key for requesting the next page.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto

data class NotesResponse(
    val notesList: List<NoteDto>,
    val nextNoteKey: String?,
)
