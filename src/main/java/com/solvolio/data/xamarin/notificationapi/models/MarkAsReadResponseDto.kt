package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

/**
 * The default lets the generated adapter build an instance when the JSON omits placeholder.
 */
@JsonClass(generateAdapter = true)
data class MarkAsReadResponseDto(
  /** Empty response  */
  val placeholder: String = ""
)
