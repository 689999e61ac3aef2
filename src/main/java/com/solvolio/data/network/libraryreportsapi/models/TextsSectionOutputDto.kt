/*
 * Holds a texts section's optional subtitle, article list, groups and text comparison info, each
 * null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextsSectionOutputDto(
    val subtitle: String? = null,
    val articleList: ArticleListDto? = null,
    val groups: List<ArticleListGroupDto>? = null,
    val textComparison: TextComparisonInfoDto? = null
)
