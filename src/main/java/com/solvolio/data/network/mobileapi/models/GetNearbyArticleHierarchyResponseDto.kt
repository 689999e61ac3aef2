/*
 * Response model holding a required list of ArticleDto values for Moshi.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNearbyArticleHierarchyResponseDto(
    val articles: List<ArticleDto>
)
