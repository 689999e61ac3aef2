/*
 * Optional group and sort kinds for an archives request, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sermons2SectionArchivesInputDto(
    val groupKind: ArticleListGroupKind? = null,
    val sortKind: ArticleListSortKind? = null,
)
