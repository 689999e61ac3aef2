/*
 * Holds the report response; all four properties are nullable and default to null, so any subset
 * may be absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReportResponseDto(
    val metadata: ReportMetadataDto? = null,
    val templateSections: ReportTemplateSectionsDto? = null,
    val telemetry: ReportTelemetryDto? = null,
    val generatorInfoText: String? = null
)
