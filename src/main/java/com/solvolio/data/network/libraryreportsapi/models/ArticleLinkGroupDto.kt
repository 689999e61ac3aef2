/*
 * Holds a group of article links read from JSON: the heading, an icon or image, the link items,
 * counts and paging fields, all of them optional.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * The class does not check that items, articleCount and total agree, so callers should not assume
 * their sizes match.
 */
@JsonClass(generateAdapter = true)
data class ArticleLinkGroupDto(
    val title: String? = null,
    val subtitle: String? = null,
    val icon: ReportIconKind? = null,
    val image: ImageDto? = null,
    val resource: ResourceInfoDto? = null,
    val isUnlicensed: Boolean? = null,
    val command: CommandDto? = null,
    val items: List<ArticleLinkDto>? = null,
    val articleCount: Int? = null,
    val referenceGroups: ReferenceGroupsDto? = null,
    val next: String? = null,
    val nextIsUnlicensed: Boolean? = null,
    val total: Int? = null,
    val summarization: ResourceSummarizationInfoDto? = null
)
