/*
 * Holds a commentaries section output: optional subtitle, article list and article groups, each
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentariesSectionOutputDto(
    val subtitle: String? = null,
    val articleList: ArticleListDto? = null,
    val groups: List<ArticleListGroupDto>? = null,
)
