/*
 * One reading in a session; label is required and every other field defaults to null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionReadingDto(
  val label: String,
  val resourceId: String? = null,
  val uri: String? = null,
  val textRange: String? = null,
  val trackIndex: Int? = null,
)
