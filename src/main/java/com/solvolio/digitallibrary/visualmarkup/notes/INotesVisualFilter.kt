package com.solvolio.digitallibrary.visualmarkup.notes

import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.documents.contracts.notes.NoteInfo

/**
 * A visual filter that holds the notes of the displayed resource and can find those it has
 * loaded that intersect a range.
 */
interface INotesVisualFilter {
    fun findCachedIntersectingNoteInfos(range: ResourceTextRange, highlightsOnly: Boolean): List<NoteInfo>
}
