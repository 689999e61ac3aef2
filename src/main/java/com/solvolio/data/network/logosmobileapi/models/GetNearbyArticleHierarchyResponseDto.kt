/*
 * Holds the article list returned by the nearby article hierarchy request.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNearbyArticleHierarchyResponseDto(
    val articles: List<ArticleDto>
)
