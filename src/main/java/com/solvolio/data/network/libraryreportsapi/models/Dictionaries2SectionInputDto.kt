/*
 * Plain model with a lens kind, a next string, a summarization token and a group kind, each
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dictionaries2SectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val summarizationToken: String? = null,
    val groupKind: ArticleListGroupKind? = null
)
