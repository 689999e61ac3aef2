/*
 * Holds one resource-article search hit: resource and article are required, and every other
 * property defaults to null when its key is absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceArticleSearchResultDto(
    val resource: ResourceInfoDto,
    val article: ArticleDto,
    val preview: SearchResultPreviewDto? = null,
    val mediaThumbnails: List<MediaThumbnailDto>? = null,
    val displayReference: String? = null,
    val hitsCount: Int? = null,
    val summarizationTextRange: SummarizationTextRangeDto? = null,
    val resultRelevanceScore: Int? = null
)
