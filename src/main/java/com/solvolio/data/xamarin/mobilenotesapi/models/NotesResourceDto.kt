/*
 * Resource id and version strings, null when absent from JSON.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotesResourceDto(
  val id: String? = null,
  val version: String? = null,
)
