/*
 * Holds the ten optional fields of a notes-markup request, read and written by a Moshi-generated
 * adapter; each defaults to null, so any subset may be present.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotesMarkupRequestDto(
    val resource: NotesResourceDto? = null,
    val ranges: List<NotesMarkupRangeDto>? = null,
    val noteFields: List<NoteField>? = null,
    val next: String? = null,
    val startOffset: Int? = null,
    val backward: Boolean? = null,
    val limit: Int? = null,
    val anchorSettings: NoteAnchorSettingsDto? = null,
    val sources: List<NotesMarkupSource>? = null,
    val filterNoteIds: List<String>? = null
)
