package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every property is nullable and defaults to null, so any field may be missing from the JSON;
 * items nests this same type.
 */
@JsonClass(generateAdapter = true)
data class SectionItemDto(
    val kind: SectionItemKind? = null,
    val nonCollapsible: Boolean? = null,
    val icon: ReportIconKind? = null,
    val title: String? = null,
    val titleBold: Boolean? = null,
    val titleRichText: String? = null,
    val subtitle: String? = null,
    val subtitleRichText: String? = null,
    val description: String? = null,
    val wrapTitle: Boolean? = null,
    val command: CommandDto? = null,
    val hitCount: Int? = null,
    val contentRichText: String? = null,
    val isRtl: Boolean? = null,
    val items: List<SectionItemDto>? = null,
    val next: String? = null
)
