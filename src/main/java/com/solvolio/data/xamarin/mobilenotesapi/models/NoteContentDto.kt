/*
 * Wraps a note's rich text body, which may be absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteContentDto(
    val richText: String? = null
)
