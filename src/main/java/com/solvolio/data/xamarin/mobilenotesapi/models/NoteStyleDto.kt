/*
 * Holds a note's optional style attributes, and each field defaults to null when its key is
 * absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteStyleDto(
    val indicator: NoteIndicator? = null,
    val color: NoteColor? = null,
    val highlight: NoteHighlight? = null,
    val markupStyle: String? = null,
)
