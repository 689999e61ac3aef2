/*
 * Carries an article's id, integer level, title and text range decoded from JSON.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDto(
    val id: String,
    val level: Int,
    val title: String,
    val textRange: TextRangeDto
)
