package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

/**
 * ids has no default, so an object without "ids" fails to parse.
 */
@JsonClass(generateAdapter = true)
data class MarkAsReadRequestDto(
  /** The IDs of the notifications to mark as read  */
  val ids: List<String>
)
