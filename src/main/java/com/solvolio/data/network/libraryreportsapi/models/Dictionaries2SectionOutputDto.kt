/*
 * Plain model holding a subtitle, an article list and a list of article list groups, all
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dictionaries2SectionOutputDto(
    val subtitle: String? = null,
    val articleList: ArticleListDto? = null,
    val groups: List<ArticleListGroupDto>? = null
)
