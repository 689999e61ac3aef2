/*
 * Identifies where a note search starts, by note key or note id.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindNotesStartDto(
    val noteKey: String? = null,
    val noteId: String? = null
)
