/*
 * Pairs a note style with a note count, and both fields default to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteStyleStatusDto(
    val style: NoteStyleDto? = null,
    val noteCount: Int? = null,
)
