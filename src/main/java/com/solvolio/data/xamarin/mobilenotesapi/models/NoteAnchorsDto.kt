/*
 * Wraps a nullable list of NoteAnchorDto, defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NoteAnchorsDto(
    public val items: List<NoteAnchorDto>? = null
)
