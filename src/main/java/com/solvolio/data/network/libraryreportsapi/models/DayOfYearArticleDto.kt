/*
 * Plain model pairing an optional command with an optional rich-text content string.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DayOfYearArticleDto(
    val command: CommandDto? = null,
    val contentRichText: String? = null
)
