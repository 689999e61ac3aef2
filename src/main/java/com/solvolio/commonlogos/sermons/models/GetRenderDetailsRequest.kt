/*
 * Request body pairing an optional media id and field list with render settings that must be
 * present.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.RenderSettingsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRenderDetailsRequest(
    val mediaId: String?,
    val fields: List<SmartMediaFieldValueMapper>?,
    val renderSettings: RenderSettingsDto,
)
