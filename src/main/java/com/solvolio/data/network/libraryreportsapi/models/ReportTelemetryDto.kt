/*
 * JSON model with an optional list of reference strings, null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTelemetryDto(
    val rawReferences: List<String>? = null
)
