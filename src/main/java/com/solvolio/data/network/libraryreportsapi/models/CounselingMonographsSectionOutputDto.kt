/*
 * Holds an optional list of ArticleItemGroupDto and a next value, each null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CounselingMonographsSectionOutputDto(
    val items: List<ArticleItemGroupDto>? = null,
    val next: String? = null,
)
