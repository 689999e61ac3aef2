/*
 * Holds a note clipping's title and excerpt rich text, both optional.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteClippingDto(
    val titleRichText: String? = null,
    val excerptRichText: String? = null
)
