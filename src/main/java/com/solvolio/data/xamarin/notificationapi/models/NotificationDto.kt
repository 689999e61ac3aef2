package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

/**
 * The data transfer object for a single notification
 */
@JsonClass(generateAdapter = true)
data class NotificationDto(
  /** The ID of the notification  */
  val id: String,
  /** The title of the notification  */
  val title: String,
  /** The optional description of the notification  */
  val description: String? = null,
  /** The optional thumbnail for this notification  */
  val thumbnailUrl: String? = null,
  /** The link of this notification  */
  val linkUrl: String,
  /** Whether the notification has been read  */
  val isRead: Boolean,
  /** The optional product this notification encodes  */
  val encodedProduct: String? = null,
  /** The start date of the notification  */
  val startDate: String
)
