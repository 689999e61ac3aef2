/*
 * Carries an optional list of note styles, serialized to JSON through Moshi.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoteStyleStatusesRequestDto(
    val styles: List<NoteStyleDto>? = null
)
