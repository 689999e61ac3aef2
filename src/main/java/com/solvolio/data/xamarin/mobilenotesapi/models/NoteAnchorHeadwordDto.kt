/*
 * Carries a nullable text string and a nullable language string, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorHeadwordDto(
  val text: String? = null,
  val language: String? = null,
)
