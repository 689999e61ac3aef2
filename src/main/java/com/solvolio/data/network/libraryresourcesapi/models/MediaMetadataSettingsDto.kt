/*
 * Holds media metadata settings decoded from JSON: seven optional Boolean flags, two nested
 * BaggageSettingsDto blocks and a language string, each defaulting to null when absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaMetadataSettingsDto(
    val sizeFields: Boolean? = null,
    val durationField: Boolean? = null,
    val thumbnailSettings: BaggageSettingsDto? = null,
    val alternateFormatsSettings: BaggageSettingsDto? = null,
    val language: String? = null,
    val richXmlFields: Boolean? = null,
    val titleField: Boolean? = null,
    val descriptionField: Boolean? = null,
    val copyrightField: Boolean? = null,
    val creditsField: Boolean? = null,
)
