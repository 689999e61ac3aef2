/*
 * Holds lists of CitedTextLocationDto grouped under resource id string keys.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnCitedContentChangeComponentInteropRequestDto(
    val citationsByResourceId: Map<String, List<CitedTextLocationDto>>
)
