/*
 * Describes one referred-to phrase with its lemmas, rich text, matching passages, hit count and a
 * next value, all optional.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferredToAsPhraseDto(
    val lemmas: List<LemmaInfoDto>? = null,
    val phraseRichText: String? = null,
    val items: List<PassageDto>? = null,
    val hitCount: Int? = null,
    val next: String? = null
)
