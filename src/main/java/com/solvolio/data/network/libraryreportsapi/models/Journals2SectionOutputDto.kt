/*
 * Network model of a journals section: an optional subtitle, article list, groups and sorts, each
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Journals2SectionOutputDto(
    val subtitle: String? = null,
    val articleList: ArticleListDto? = null,
    val groups: List<ArticleListGroupDto>? = null,
    val sorts: List<ArticleListSortDto>? = null
)
