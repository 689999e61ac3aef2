/*
 * Declares a settings payload whose only property, placeholder, Moshi ignores in both directions,
 * so it always keeps its default.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTelemetrySettingsDto(
  @Json(ignore = true) val placeholder: String = "",
)
