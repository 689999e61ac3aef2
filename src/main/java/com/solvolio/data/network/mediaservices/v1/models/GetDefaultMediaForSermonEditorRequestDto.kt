/*
 * Holds nullable request fields, language, ids, purpose, rendering and format settings, each
 * defaulting to null, for Moshi to serialize.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDefaultMediaForSermonEditorRequestDto(
    val language: String? = null,
    val mediaId: String? = null,
    val purpose: String? = null,
    val rendering: String? = null,
    val seriesId: String? = null,
    val formatSettings: MediaFormatSettingsDto? = null,
)
