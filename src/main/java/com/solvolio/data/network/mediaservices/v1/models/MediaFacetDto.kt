/*
 * Facet name, display text, reference flag and term list, each nullable and null when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFacetDto(
    val field: String? = null,
    val display: String? = null,
    val isReference: Boolean? = null,
    val terms: List<MediaFacetTermDto>? = null
)
