/*
 * Holds an optional lens kind, next value and group kind, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextsSectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val groupKind: ArticleListGroupKind? = null
)
