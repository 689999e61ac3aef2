/*
 * Holds an optional total and slide list, both defaulting to null.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRenderDetailsResponseDto(
    val total: Int? = null,
    val slides: List<RenderDetailDto>? = null,
)
