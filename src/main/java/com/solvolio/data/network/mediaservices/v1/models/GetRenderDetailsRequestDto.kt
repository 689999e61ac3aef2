/*
 * Holds an optional flag, field value list and render settings, all null unless given.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRenderDetailsRequestDto(
    val includeSlideDetails: Boolean? = null,
    val fields: List<SmartMediaFieldValueDto>? = null,
    val settings: RenderSettingsDto? = null,
)
