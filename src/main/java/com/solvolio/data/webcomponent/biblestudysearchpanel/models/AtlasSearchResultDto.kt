/*
 * Holds one atlas search result: a required thumbnail image, title and url.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AtlasSearchResultDto(
    val thumbnailImage: ImageDto,
    val title: String,
    val url: String,
)
