/*
 * A nullable morph data type, part-of-speech code, MorphFieldDto list, and analyzed text with its
 * data type, each null by default.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MorphReferenceDto(
    public val morphDataType: String? = null,
    public val partOfSpeechCode: String? = null,
    public val morphFields: List<MorphFieldDto>? = null,
    public val analyzedTextDataType: String? = null,
    public val analyzedText: String? = null,
)
