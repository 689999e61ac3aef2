package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Edit notes request.
 *
 * @property [ids] List of note Ids to edit.
 * @property [operation] Notes operation to perform.
 * @property [noteFields] List of note fields to operate on.
 * @property [anchorSettings] Anchor settings for the notes.
 * @constructor Creates an instance of EditNotesRequest.
 */
@JsonClass(generateAdapter = true)
data class EditNotesRequestDto(
  @Json(name = "ids") val ids: List<String>? = null,
  @Json(name = "operation") val operation: NoteOperationDto? = null,
  @Json(name = "noteFields") val noteFields: List<NoteField>? = null,
  @Json(name = "anchorSettings") val anchorSettings: NoteAnchorSettingsDto? = null
)
