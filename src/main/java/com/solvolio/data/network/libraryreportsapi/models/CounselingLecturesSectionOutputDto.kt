/*
 * Holds optional article item groups and a next value, each null when not supplied.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CounselingLecturesSectionOutputDto(
    val items: List<ArticleItemGroupDto>? = null,
    val next: String? = null,
)
