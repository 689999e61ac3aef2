/*
 * Request holding a required document id and an optional notification time, default null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateNotificationTimeRequestDto(
  public val documentId: String,
  public val notificationTime: String? = null,
)
