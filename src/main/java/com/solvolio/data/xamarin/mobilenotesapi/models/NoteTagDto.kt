/*
 * Holds a tag's plain form plus an untyped extra value, and both are optional.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteTagDto(
    val plain: NoteTagPlainDto? = null,
    val extra: Any? = null,
)
