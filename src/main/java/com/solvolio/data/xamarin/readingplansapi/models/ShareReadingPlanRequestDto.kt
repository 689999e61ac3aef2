/*
 * JSON request body naming a reading plan id and a group id.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareReadingPlanRequestDto(
  val id: String,
  val groupId: String
)
