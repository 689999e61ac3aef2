package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * DTO representation for media format settings.
 */
@JsonClass(generateAdapter = true)
public data class MediaFormatSettingsDto(
    public val preferredMediaType: String? = null,
    public val includeExtraLargeFormats: Boolean? = null
)
