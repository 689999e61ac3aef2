package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a response may omit any of them.
 */
@JsonClass(generateAdapter = true)
data class Sermons2SectionArchivesOutputDto(
    val articleList: ArticleListDto? = null,
    val groups: List<ArticleListGroupDto>? = null,
    val sorts: List<ArticleListSortDto>? = null,
)
