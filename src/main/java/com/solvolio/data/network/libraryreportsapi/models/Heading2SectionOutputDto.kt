/*
 * Holds the output shape of a heading-2 section. Every property is nullable and defaults to null,
 * so Moshi can build it from any subset of its JSON keys.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Heading2SectionOutputDto(
    val title: String? = null,
    val descriptionRichText: String? = null,
    val subtitles: List<HeadingSubtitleDto>? = null,
    val referenceLinkRichText: String? = null,
    val extraRichText: String? = null,
    val transliterationRichText: String? = null,
    val pronunciation: PronunciationDto? = null,
    val image: ImageDto? = null,
    val noFallbackImage: Boolean? = null,
    val noBrandFont: Boolean? = null,
    val next: String? = null,
)
