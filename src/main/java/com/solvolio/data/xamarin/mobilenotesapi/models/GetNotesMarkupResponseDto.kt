/*
 * Holds a notes-markup response with markups, notes, a more flag and a next token, all nullable
 * and defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotesMarkupResponseDto(
    val markups: List<NotesMarkupDto>? = null,
    val notes: List<NoteDto>? = null,
    val more: Boolean? = null,
    val next: String? = null
)
