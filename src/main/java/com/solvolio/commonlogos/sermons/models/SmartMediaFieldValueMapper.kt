/*
 * Holds the optional name, value, kind, styling and render settings of one smart-media field, with
 * every property defaulting to null; the JsonClass annotation asks Moshi to generate an adapter
 * for it.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderSettingsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldValueMapper(
    val name: String? = null,
    val value: String? = null,
    val kind: String? = null,
    val customStyle: SmartMediaFieldRenderDto? = null,
    val style: SmartMediaStyle? = null,
    val renderSettings: SmartMediaFieldRenderSettingsDto? = null,
    val valueType: String? = null,
)
