package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every field is nullable with a null default, so objects missing any key still decode.
 */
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
