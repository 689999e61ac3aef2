/*
 * Carries five nullable settings, each defaulting to null, that
 * Journals2SectionInputDtoJsonAdapter reads from and writes to JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Journals2SectionInputDto(
    public val lensKind: ReportLensKind? = null,
    public val next: String? = null,
    public val summarizationToken: String? = null,
    public val groupKind: ArticleListGroupKind? = null,
    public val sortKind: ArticleListSortKind? = null,
)
