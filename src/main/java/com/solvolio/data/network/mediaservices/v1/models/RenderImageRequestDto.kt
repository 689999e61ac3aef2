/*
 * Request body with an optional desired width and height and a list of field values, each null by
 * default.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderImageRequestDto(
    val desiredWidth: Int? = null,
    val desiredHeight: Int? = null,
    val items: List<SmartMediaFieldValueDto>? = null
)
