/*
 * Carries a nullable section string and an untyped info value, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorGuideDto(
  val section: String? = null,
  val info: Any? = null,
)
