/*
 * Holds one media search result as a thumbnail, a title and a url, all three required when read
 * from JSON.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSearchResultDto(
    val thumbnail: MediaThumbnailDto,
    val title: String,
    val url: String
)
