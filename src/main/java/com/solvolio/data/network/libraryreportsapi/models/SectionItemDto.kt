/*
 * Holds one report section item as read from JSON; every property is nullable and defaults to
 * null, and items nests further section items to form a tree.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi looks up SectionItemDtoJsonAdapter in this package to read and write this class.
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
