/*
 * Holds a note's id, its optional style and its optional anchors for insights note handling.
 */
package com.solvolio.insights.notes

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto

internal data class InsightsNoteInfo(
    val id: String,
    val style: NoteStyleDto?,
    val anchors: List<NoteAnchorDto>?
)
