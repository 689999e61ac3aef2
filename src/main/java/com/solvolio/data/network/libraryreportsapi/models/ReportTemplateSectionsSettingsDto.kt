/*
 * Pairs a report template with an optional source resource id, default null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateSectionsSettingsDto(
    val template: ReportTemplate,
    val sourceResourceId: String? = null
)
