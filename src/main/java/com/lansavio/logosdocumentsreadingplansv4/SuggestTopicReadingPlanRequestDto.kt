/*
 * Request body in which resourceId and query are required and language is optional, defaulting to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestTopicReadingPlanRequestDto(
  val resourceId: String,
  val query: String,
  val language: String? = null,
)
