package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * Moshi generates ArticleDtoJsonAdapter for this class; every field is required.
 */
@JsonClass(generateAdapter = true)
data class ArticleDto(
    val id: String,
    val level: Int,
    val title: String,
    val textRange: TextRangeDto
)
