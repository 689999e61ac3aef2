/*
 * Data class that Moshi maps to and from one link in an events report, where every field is
 * nullable and defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsLinkDto(
    val icon: ReportIconKind? = null,
    val title: String? = null,
    val titleRichText: String? = null,
    val subtitle: String? = null,
    val reference: String? = null,
    val command: CommandDto? = null,
    val passagesRichText: String? = null,
    val indent: Int? = null,
    val isKey: Boolean? = null,
)
