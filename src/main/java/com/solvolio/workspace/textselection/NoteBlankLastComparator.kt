package com.solvolio.workspace.textselection

import com.solvolio.workspace.textselection.notes.TextSelectionNote

// Orders notes with contents before notes whose contents are null or blank.
internal class NoteBlankLastComparator : Comparator<TextSelectionNote> {
    override fun compare(a: TextSelectionNote, b: TextSelectionNote): Int {
        // Blank maps to 1 and filled to 0, so blanks sort last; a stable sort keeps ties in order.
        return compareValues(
            (a.noteContents.isNullOrBlank()).toInt(),
            (b.noteContents.isNullOrBlank()).toInt())
    }

    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }
}
