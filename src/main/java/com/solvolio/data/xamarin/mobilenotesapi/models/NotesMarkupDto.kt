/*
 * Carries an offset, a length, a note id and an overflow value, each nullable and null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class NotesMarkupDto(
    val offset: Int? = null,
    val length: Int? = null,
    val noteId: String? = null,
    val overflow: NotesMarkupOverflow? = null
)
