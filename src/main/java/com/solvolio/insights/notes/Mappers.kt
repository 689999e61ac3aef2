/*
 * Converts either a NoteDto or a NoteInfo into an InsightsNoteInfo.
 */
package com.solvolio.insights.notes

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.documents.contracts.notes.NoteInfo

/**
 * Throws if the DTO id is null, and turns missing anchors into an empty list.
 */
internal fun NoteDto.toInsightsNoteInfo(): InsightsNoteInfo {
    return InsightsNoteInfo(
        id = this.id!!,
        style = this.style,
        anchors = this.anchors ?: listOf()
    )
}

internal fun NoteInfo.toInsightsNoteInfo(): InsightsNoteInfo {
    return InsightsNoteInfo(
        id = this.noteId,
        style = this.style,
        anchors = this.anchors
    )
}
