/*
 * Holds a required report template and an optional source resource id that defaults to null,
 * serialized with Moshi.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateSectionsSettingsDto(
    @Json(name = "template")
    val template: ReportTemplate,
    @Json(name = "sourceResourceId")
    val sourceResourceId: String? = null,
)
