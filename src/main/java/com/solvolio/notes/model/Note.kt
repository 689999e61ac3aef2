/*
 * Mutable note record holding the note's contents, style, anchors and kind, a last-edit value with
 * its unit, a notes screen type, and an optional reference and resource name.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.notes.view.NotesScreenType

data class Note(
    var id: String,
    var noteContents: String?,
    var noteStyle: NoteStyleDto?,
    var noteAnchors: List<NoteAnchorDto>?,
    var noteKind: NoteKind,
    var lastEditValue: String,
    var lastEditUnit: LastEditUnit,
    var notesScreenType: NotesScreenType,
    var reference: String?,
    var resourceName: String?
)
