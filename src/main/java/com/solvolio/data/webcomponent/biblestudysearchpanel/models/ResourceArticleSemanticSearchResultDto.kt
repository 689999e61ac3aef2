/*
 * Describes one semantic search hit in a resource article, which Jackson builds from the JSON keys
 * named in the constructor.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * resource, article, resultTextRange and resultRelevanceScore are non-nullable and have no
 * default, so Kotlin callers must pass all four. preview, mediaThumbnails, displayReference and
 * hitsCount default to null.
 */
data class ResourceArticleSemanticSearchResultDto @JsonCreator constructor(
    /**
     * Non-null
     */
    @param:JsonProperty("resource")
    val resource: ResourceInfoDto,

    /**
     * Data of the relevant article.
     * Non-null
     */
    @param:JsonProperty("article")
    val article: ArticleDto,

    @param:JsonProperty("preview")
    val preview: SearchResultPreviewDto? = null,

    @param:JsonProperty("mediaThumbnails")
    val mediaThumbnails: List<MediaThumbnailDto>? = null,

    @param:JsonProperty("displayReference")
    val displayReference: String? = null,

    @param:JsonProperty("hitsCount")
    val hitsCount: Int? = null,

    /**
     * Non-null
     */
    @param:JsonProperty("resultTextRange")
    val resultTextRange: ResourceTextRangeDto,

    @param:JsonProperty("resultRelevanceScore")
    val resultRelevanceScore: Int
)
