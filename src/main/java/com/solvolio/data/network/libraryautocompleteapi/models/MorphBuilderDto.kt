/*
 * Morph builder: optional reference, parsed offset and parsed length, each defaulting to null.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MorphBuilderDto(
    val reference: MorphReferenceDto? = null,
    val parsedOffset: Int? = null,
    val parsedLength: Int? = null
)
