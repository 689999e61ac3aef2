package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteIconStyle

/**
 * The note style screen, which shows the note's icon style for editing.
 */
interface INoteStyle {
    fun setUpStyle(noteIconStyle: NoteIconStyle)
}
