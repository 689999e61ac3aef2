/*
 * Models the nested lookup object of a text range record for Moshi JSON mapping.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorTextRangeLookupDto(
    val version: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val reference: String? = null
)
