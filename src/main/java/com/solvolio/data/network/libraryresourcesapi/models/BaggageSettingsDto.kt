/*
 * Two optional settings, each defaulting to null, serialized by its Moshi adapter.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaggageSettingsDto(
    val uriField: Boolean? = null,
    val mediaMetadataSettings: MediaMetadataSettingsDto? = null
)
