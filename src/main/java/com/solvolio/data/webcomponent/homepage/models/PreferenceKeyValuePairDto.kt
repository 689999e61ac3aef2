package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a preference key-value pair.
 */
@JsonClass(generateAdapter = true)
data class PreferenceKeyValuePairDto(
  @Json(name = "key")
  val key: String,
  @Json(name = "val")
  val `val`: Any,
)
