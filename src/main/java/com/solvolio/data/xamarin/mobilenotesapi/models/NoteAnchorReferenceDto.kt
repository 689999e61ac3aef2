/*
 * Carries one nullable raw string that defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorReferenceDto(
  val raw: String? = null,
)
