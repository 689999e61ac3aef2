/*
 * Describes a report request with Moshi-generated JSON support. reportId, reportKind, language and
 * applicationFamily are required. Platform, client version, the upsell flag and the three settings
 * objects default to null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform

@JsonClass(generateAdapter = true)
data class GetReportRequestDto(
    val reportId: String,
    val reportKind: ReportKind,
    val language: String,
    val applicationFamily: ApplicationFamily,
    val platform: ApplicationPlatform? = null,
    val clientVersion: Int? = null,
    val noSubscriptionUpsell: Boolean? = null,
    val metadataSettings: ReportMetadataSettingsDto? = null,
    val templateSectionsSettings: ReportTemplateSectionsSettingsDto? = null,
    val telemetrySettings: ReportTelemetrySettingsDto? = null,
)
