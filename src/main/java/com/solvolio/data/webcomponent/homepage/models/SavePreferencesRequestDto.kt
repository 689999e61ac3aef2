package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a request to save preferences.
 */
@JsonClass(generateAdapter = true)
data class SavePreferencesRequestDto(
  @Json(name = "prefs")
  val prefs: List<PreferenceKeyValuePairDto>,
)
