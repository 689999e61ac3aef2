/*
 * Lemma data with six optional fields, all defaulting to null, read and written by
 * LemmaInfoDtoJsonAdapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LemmaInfoDto(
    val reference: String? = null,
    val text: String? = null,
    val suffix: String? = null,
    val gloss: String? = null,
    val transliterationRichText: String? = null,
    val pronunciation: PronunciationDto? = null,
)
