/*
 * Response body holding optional text, which defaults to null when absent.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderMorphResponseDto(
    val text: String? = null,
)
