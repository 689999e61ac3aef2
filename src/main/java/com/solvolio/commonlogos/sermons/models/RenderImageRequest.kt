/*
 * Describes an image render request: media id, slide details, width and height, all of them
 * nullable.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.RenderDetailDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderImageRequest(
    val mediaId: String?,
    val slide: RenderDetailDto?,
    val width: Int?,
    val height: Int?,
)
