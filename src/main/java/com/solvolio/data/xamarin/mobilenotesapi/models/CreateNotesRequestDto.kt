/*
 * Carries four optional values (notes, operations, noteFields and anchorSettings), each defaulting
 * to null, for Moshi's generated adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateNotesRequestDto(
    val notes: List<NoteDto>? = null,
    val operations: List<NoteOperationDto>? = null,
    val noteFields: List<NoteField>? = null,
    val anchorSettings: NoteAnchorSettingsDto? = null
)
