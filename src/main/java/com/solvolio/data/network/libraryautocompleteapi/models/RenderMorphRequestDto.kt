/*
 * Request body that pairs an optional MorphReferenceDto with an optional language string.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderMorphRequestDto(
    public val reference: MorphReferenceDto? = null,
    public val language: String? = null,
)
