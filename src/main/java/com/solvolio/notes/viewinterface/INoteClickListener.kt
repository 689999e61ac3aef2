/*
 * Callbacks for tapping or long-pressing a note, tapping one of its anchors, and updating the
 * selection count.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.notes.model.Note

interface INoteClickListener {

    fun onNoteClick(note: Note)

    fun onNoteLongClick(note: Note)

    fun onNoteAnchorClicked(noteAnchor: NoteAnchorDto)

    fun updateSelectionCount(count: Int)
}
