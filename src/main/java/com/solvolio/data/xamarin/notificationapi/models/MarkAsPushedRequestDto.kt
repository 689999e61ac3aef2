/*
 * Moshi JSON request body holding one required string id.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAsPushedRequestDto(
  val id: String
)
