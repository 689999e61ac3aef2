/*
 * Single-report request: reportId, reportKind, language and applicationFamily are required, while
 * platform, clientVersion, noSubscriptionUpsell and the three settings objects default to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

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
