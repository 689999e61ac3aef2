/*
 * Carries a required sessionDate and a readingIndex that defaults to null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class OpenReadingRequestDto(
  val sessionDate: Date,
  val readingIndex: Int? = null
)
