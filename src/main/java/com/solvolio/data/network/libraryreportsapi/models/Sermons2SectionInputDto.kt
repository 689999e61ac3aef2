/*
 * Optional inputs for a sermons section request: lens and view kinds, next and summarization
 * strings, and nested archives and outlines settings.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sermons2SectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val summarizationToken: String? = null,
    val viewKind: SectionViewKind? = null,
    val archives: Sermons2SectionArchivesInputDto? = null,
    val outlines: Sermons2SectionOutlinesInputDto? = null,
)
