/*
 * Holds note ids, wanted note fields and anchor settings, each defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotesRequestDto(
    val ids: List<String>? = null,
    val noteFields: List<NoteField>? = null,
    val anchorSettings: NoteAnchorSettingsDto? = null
)
