/*
 * Plain model with an optional list of article item groups and an optional next string, both
 * defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyDevotionalsSectionOutputDto(
    val items: List<ArticleItemGroupDto>? = null,
    val next: String? = null
)
