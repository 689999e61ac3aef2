/*
 * Carries an optional list of raw reference strings, null when the key is absent, with a generated
 * adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTelemetryDto(
    val rawReferences: List<String>? = null
)
