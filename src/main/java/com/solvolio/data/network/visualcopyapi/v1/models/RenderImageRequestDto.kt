/*
 * Image render request with an optional desired width, height and list of field-value items, all
 * null by default.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderImageRequestDto(
    val desiredWidth: Int? = null,
    val desiredHeight: Int? = null,
    val items: List<SmartMediaFieldValueDto>? = null,
)
