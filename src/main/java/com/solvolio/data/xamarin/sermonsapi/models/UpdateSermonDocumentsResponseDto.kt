/*
 * Holds a required updates list of SermonResponseDto values with no default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateSermonDocumentsResponseDto(
    public val updates: List<SermonResponseDto>,
)
