/*
 * Holds one note's data as a mutable value; only the id is required, and every other field may be
 * null.
 */
package com.solvolio.workspace.textselection.notes

import com.solvolio.data.xamarin.notesapi.v1.models.NoteStyleDto

/**
 * Equality and hashCode use all six fields, so changing a field while the note is a set member or
 * map key breaks lookup.
 */
data class TextSelectionNote(var id: String,
                             var noteContents: String?,
                             var noteStyle: NoteStyleDto?,
                             var anchorCount: Int?,
                             var title: String?,
                             var resourcePreview: String?)
