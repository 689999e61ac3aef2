/*
 * Holds an optional field name, display string, isReference flag and list of terms, all defaulting
 * to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFacetDto(
    val field: String? = null,
    val display: String? = null,
    val isReference: Boolean? = null,
    val terms: List<MediaFacetTermDto>? = null
)
