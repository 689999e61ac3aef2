/*
 * Holds the parameters of a note search as an immutable value that Moshi reads and writes through
 * a generated adapter. Every property is nullable and defaults to null, so callers set only the
 * criteria they need.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindNotesRequestDto(
    val sort: NoteSort? = null,
    val filters: List<NoteFacetFilterDto>? = null,
    val filterNoteIds: List<String>? = null,
    val query: String? = null,
    val isTrashed: Boolean? = null,
    val noteFields: List<NoteField>? = null,
    val noteLimit: Int? = null,
    val previousNoteLimit: Int? = null,
    val start: FindNotesStartDto? = null,
    val noteTotalField: Boolean? = null,
    val facets: List<NoteFacetRequestDto>? = null,
    val userLanguage: String? = null,
    val tzoMinutes: Int? = null,
    val facetFindText: String? = null,
    val resource: NotesResourceDto? = null,
    val anchorSettings: NoteAnchorSettingsDto? = null
)
