/*
 * Wraps an optional text-range settings object that defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorSettingsDto(
  val textRange: NoteAnchorTextRangeSettingsDto? = null,
)
