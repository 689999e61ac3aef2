/*
 * Request body that pairs a session date with the read state to set.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SetSessionReadStateRequestDto(
  val sessionDate: Date,
  val isRead: Boolean,
)
