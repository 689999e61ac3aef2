/*
 * Holds one session's title, readings, date and read state; title, completionDate and wasRepaired
 * default to null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SessionDetailsDto(
  val title: String? = null,
  val readings: List<SessionReadingDto>,
  val date: Date,
  val isRead: Boolean,
  val completionDate: String? = null,
  val wasRepaired: Boolean? = null,
)
