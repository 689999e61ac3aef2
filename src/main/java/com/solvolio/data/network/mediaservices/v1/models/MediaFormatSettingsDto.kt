/*
 * Holds two optional media-format preferences; each stays null when the JSON omits it.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFormatSettingsDto(
    val preferredMediaType: String? = null,
    val includeExtraLargeFormats: Boolean? = null,
)
