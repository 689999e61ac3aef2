package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents whether the progress ring is complete or not.
 */
@JsonClass(generateAdapter = true)
data class ProgressRingStatusDto(
  @Json(name = "isComplete")
  val isComplete: Boolean,
)
