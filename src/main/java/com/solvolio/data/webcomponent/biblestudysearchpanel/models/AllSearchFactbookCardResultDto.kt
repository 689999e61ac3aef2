/*
 * Holds one factbook search result: icon, title and url are required, while thumbnail, subtitles
 * and rich-text description default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchFactbookCardResultDto(
    val mediaThumbnail: MediaThumbnailDto? = null,
    val icon: ReportIconKind,
    val title: String,
    val subtitles: List<FactbookHeadingSubtitleDto>? = null,
    val descriptionRichText: String? = null,
    val url: String
)
