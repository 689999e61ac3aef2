/*
 * Optional display settings for a position; each field is null when its key is absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PositionSettingsDto(
    val savedField: Boolean? = null,
    val articleSettings: ArticleSettingsDto? = null,
    val mediaBaggageSettings: BaggageSettingsDto? = null,
)
