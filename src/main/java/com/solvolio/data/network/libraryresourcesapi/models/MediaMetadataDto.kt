/*
 * Holds fourteen nullable properties, each defaulting to null, so the generated adapter can build
 * it from a JSON object that omits any subset of them.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaMetadataDto(
    val mediaId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val duration: Double? = null,
    val thumbnail: BaggageDto? = null,
    val alternateFormats: List<BaggageDto>? = null,
    val title: String? = null,
    val richTitleXml: String? = null,
    val description: String? = null,
    val richDescriptionXml: String? = null,
    val copyright: String? = null,
    val richCopyrightXml: String? = null,
    val credits: String? = null,
    val richCreditsXml: String? = null,
)
