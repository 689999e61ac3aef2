/*
 * Describes one smart media field: its name, value, kind, value type, and optional nested style
 * and render settings, each defaulting to null when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldValueDto(
    val name: String? = null,
    val value: String? = null,
    val kind: String? = null,
    val customStyle: SmartMediaFieldRenderDto? = null,
    val renderSettings: SmartMediaFieldRenderSettingsDto? = null,
    val valueType: String? = null
)
