/*
 * Empty model marked for a generated Moshi adapter; it holds no fields.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReportTelemetrySettingsDto
