/*
 * Holds four nullable values, id, version, offset and length, each defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NoteAnchorWikipediaDto(
    public val id: String? = null,
    public val version: String? = null,
    public val offset: Int? = null,
    public val length: Int? = null
)
