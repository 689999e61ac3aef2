/*
 * Bundles the optional parts of one note operation for Moshi JSON: the note, fields, anchor and
 * tag changes, style and move. Every property defaults to null, so any of them may be omitted.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteOperationDto(
    val note: NoteDto? = null,
    val fieldsToSet: List<NoteField>? = null,
    val anchorsToAdd: List<NoteAnchorDto>? = null,
    val anchorsToRemove: List<NoteAnchorDto>? = null,
    val tagsToAdd: List<NoteTagDto>? = null,
    val tagsToRemove: List<NoteTagDto>? = null,
    val styleToApply: NoteStyleDto? = null,
    val move: NoteMoveOperationDto? = null
)
