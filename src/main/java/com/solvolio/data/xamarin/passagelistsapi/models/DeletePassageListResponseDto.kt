/*
 * Holds one non-null string, placeholder, with a declared default.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePassageListResponseDto(
  val placeholder: String = ""
)
