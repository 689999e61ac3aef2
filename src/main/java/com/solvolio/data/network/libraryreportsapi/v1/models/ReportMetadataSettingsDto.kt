/*
 * Holds only a placeholder marked ignored, defaulting to an empty string, so its JSON carries no
 * properties.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportMetadataSettingsDto(
    @Json(ignore = true) val placeholder: String = ""
)
