/*
 * Holds an optional rich-text title, link kind and image, all null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedReadingItemDto(
    val richTextTitle: String? = null,
    val linkKind: RecommendedReadingLinkKind? = null,
    val image: ImageDto? = null,
)
