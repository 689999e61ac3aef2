/*
 * Holds an optional value and display string, both defaulting to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFacetTermDto(
    val value: String? = null,
    val display: String? = null
)
