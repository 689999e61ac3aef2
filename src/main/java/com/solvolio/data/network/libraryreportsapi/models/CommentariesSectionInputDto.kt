/*
 * Carries the commentaries section input fields for Moshi JSON conversion; every field is nullable
 * and defaults to null when its key is missing.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentariesSectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val groupKind: ArticleListGroupKind? = null,
    val omitArticleTitle: Boolean? = null,
    val summarizationToken: String? = null,
)
