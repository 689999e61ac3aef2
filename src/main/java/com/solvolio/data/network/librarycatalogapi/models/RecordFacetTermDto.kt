/*
 * One facet bucket: its value, display label and count, each nullable and defaulting to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordFacetTermDto(
    val value: String? = null,
    val label: String? = null,
    val count: Int? = null,
)
