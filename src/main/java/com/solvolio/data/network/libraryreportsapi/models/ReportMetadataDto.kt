/*
 * JSON model of report metadata with required navigation items and title.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportMetadataDto(
    val navigationItems: List<NavigationItemDto>,
    val reportTitle: String
)
