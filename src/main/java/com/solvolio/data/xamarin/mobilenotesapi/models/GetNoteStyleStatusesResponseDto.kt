/*
 * Holds an optional list of note style statuses that defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoteStyleStatusesResponseDto(
    val statuses: List<NoteStyleStatusDto>? = null
)
