/*
 * Models a JSON text range record for Moshi, nesting a lookup object.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * All fields default to null, so absent keys decode as null.
 */
@JsonClass(generateAdapter = true)
data class NoteAnchorTextRangeDto(
    val resourceId: String? = null,
    val version: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val saved: String? = null,
    val lookup: NoteAnchorTextRangeLookupDto? = null,
    val inputId: String? = null
)
