/*
 * Holds one page of note search results: current and earlier notes with a flag for more of each,
 * paging keys, a total, facets and a language.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindNotesResponseDto(
    val notes: List<NoteDto>? = null,
    val moreNotes: Boolean? = null,
    val previousNotes: List<NoteDto>? = null,
    val morePreviousNotes: Boolean? = null,
    val firstNoteKey: String? = null,
    val nextNoteKey: String? = null,
    val noteTotal: Int? = null,
    val facets: List<NoteFacetResponseDto>? = null,
    val isStartMissing: Boolean? = null,
    val userLanguage: String? = null
)
