/*
 * JSON request body carrying a reading plan id and its new title.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenameReadingPlanRequestDto(
  val id: String,
  val newTitle: String
)
